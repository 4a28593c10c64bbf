/*
 * Dialog callback passing the confirmation flag together with a ReadyToLoadModel.
 */
package com.fenvivio.pc.wh.listeners;

import com.fenvivio.pc.wh.models.ReadyToLoadModel;

public interface ReadyToLoadAlertDialogListener {
    void onConfirmed(boolean isConfirmed,ReadyToLoadModel model);
}
