/*
 * SMS task callback covering failure with a message, sending, and completion.
 */
package com.fenvivio.pc.wh.listeners.sms;

public interface OnSMSTaskListener {
    void onFailed(String msg);
    void onSent();
    void onComplete();

}
