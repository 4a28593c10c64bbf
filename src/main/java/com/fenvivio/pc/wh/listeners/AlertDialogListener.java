/*
 * Callback that reports whether the user confirmed an alert dialog.
 */
package com.fenvivio.pc.wh.listeners;

public interface AlertDialogListener {
    void onConfirmed(boolean isConfirmed);
}
