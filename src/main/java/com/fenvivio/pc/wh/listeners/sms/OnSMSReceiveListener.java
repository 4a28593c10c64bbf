/*
 * Callback that reports a received message as an integer status.
 */
package com.fenvivio.pc.wh.listeners.sms;

public interface OnSMSReceiveListener {
    void onMessageReceive(int status);
}
