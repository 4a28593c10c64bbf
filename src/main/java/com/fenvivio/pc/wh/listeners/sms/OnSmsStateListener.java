/*
 * Callback for an SMS's state: sent, delivered, delivery failed, or error.
 */
package com.fenvivio.pc.wh.listeners.sms;

public interface OnSmsStateListener {
    void onSent();
    void onDelivered();
    void onDeliveryFailed(String msg);
    void onError(String err);
}
