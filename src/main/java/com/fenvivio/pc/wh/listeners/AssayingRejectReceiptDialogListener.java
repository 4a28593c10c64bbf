/*
 * Dialog callback passing the confirmation flag together with a ModelAssayingRejectionDetails
 * object.
 */
package com.fenvivio.pc.wh.listeners;

import com.fenvivio.pc.wh.models.ModelAssayingRejectionDetails;

public interface AssayingRejectReceiptDialogListener {
    void onConfirmed(boolean isConfirmed,ModelAssayingRejectionDetails details);
}
