/*
 * Dialog callback passing the confirmation flag together with a ModelRejectionDetails object.
 */
package com.fenvivio.pc.wh.listeners;

import com.fenvivio.pc.wh.models.ModelRejectionDetails;

public interface RejectReceiptDialogListener {
    void onConfirmed(boolean isConfirmed,ModelRejectionDetails details);
}
