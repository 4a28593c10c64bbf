/*
 * Sends text messages through the platform SmsManager and reports progress to an
 * OnSmsStateListener. Each send splits the message into parts and builds one "SMS_SENT" and one
 * "SMS_DELIVERED" broadcast PendingIntent. It then registers a one-shot receiver for each action
 * on the given context, and only after that starts the multipart send, so both receivers exist
 * before any result broadcast. The two methods differ only in the destination number and in when
 * the delivery receiver unregisters itself.
 */
package com.fenvivio.pc.wh.smsmanager;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.telephony.SmsManager;
import android.util.Log;

import com.fenvivio.pc.wh.exceptions.NoListenerFoundException;
import com.fenvivio.pc.wh.listeners.sms.OnSmsStateListener;
import com.fenvivio.pc.wh.networkmanager.utils.NetworkUtils;

import java.util.ArrayList;

public class SMSManager {

    /**
     * The listener is required because both receivers call it without a check; a null listener is
     * rejected before anything is registered or sent.
     */
    public void sendSMS(final Context mContext, String message, final OnSmsStateListener listener) throws NoListenerFoundException {

        if (listener == null) {
            throw new NoListenerFoundException("OnSmsStateListener should not be null.");
        }
        SmsManager smsManager = SmsManager.getDefault();
        Log.d("SMS Count", "" + message.length());
        ArrayList<PendingIntent> sentPendingIntents = new ArrayList<>();
        ArrayList<PendingIntent> deliverPendingIntents = new ArrayList<>();
        // divideMessage cuts the text into strings that each fit one SMS; a short message comes
        // back as a single-element list.
        ArrayList<String> multipartText = smsManager.divideMessage(message);

        // Request code 0 and flags 0 with the same action mean repeated sends resolve to the same
        // PendingIntent rather than creating a new one.
        PendingIntent sentPI = PendingIntent.getBroadcast(mContext, 0,
                new Intent("SMS_SENT"), 0);

        PendingIntent deliveredPI = PendingIntent.getBroadcast(mContext, 0,
                new Intent("SMS_DELIVERED"), 0);

        // Each list holds a single intent, whatever the number of parts in multipartText.
        sentPendingIntents.add(sentPI);
        deliverPendingIntents.add(deliveredPI);

        //---when the SMS has been sent---
        mContext.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context arg0, Intent arg1) {
                // Unregistering first makes this receiver one-shot, so the listener hears at most
                // one sent result per call.
                mContext.unregisterReceiver(this);
                // Codes 1 to 4 match SmsManager's generic failure, radio off, null PDU and no
                // service errors; any other non-OK code hits the default branch and the listener
                // gets no callback.
                switch (getResultCode()) {
                    case Activity.RESULT_OK:
                        listener.onSent();
                        break;
                    case 1:
                        listener.onError("Generic failure");
                        break;
                    case 2:
                        listener.onError("Failed because radio was explicitly turned off ");
                        break;
                    case 3:
                        listener.onError("Failed because no pdu provided ");
                        break;
                    case 4:
                        listener.onError("Failed because service is currently unavailable.");
                        break;
                    default:
                        break;
                }

            }

        }, new IntentFilter("SMS_SENT"));

        //---when the SMS has been delivered---
        mContext.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context arg0, Intent arg1) {
                // Also one-shot; RESULT_OK reports delivery and RESULT_CANCELED reports failure,
                // while other codes are ignored.
                mContext.unregisterReceiver(this);
                switch (getResultCode()) {
                    case Activity.RESULT_OK:
                        listener.onDelivered();
                        break;
                    case Activity.RESULT_CANCELED:
                        listener.onDeliveryFailed("SMS not delivered");
                        break;
                    default:
                        break;
                }
            }
        }, new IntentFilter("SMS_DELIVERED"));

        // The destination comes from NetworkUtils.getHostMobileNumber; the null argument leaves
        // the service centre address to the platform default.
        smsManager.sendMultipartTextMessage(NetworkUtils.getHostMobileNumber(mContext), null, multipartText, sentPendingIntents, deliverPendingIntents);
    }

    /**
     * Follows the same flow as sendSMS but sends to a fixed number, and its delivery receiver
     * unregisters after invoking the listener rather than before.
     */
    public void sendSMSToBackupNumber(final Context mContext, String message, final OnSmsStateListener listener) throws NoListenerFoundException {

        if (listener == null) {
            throw new NoListenerFoundException("OnSmsStateListener should not be null.");
        }
        SmsManager smsManager = SmsManager.getDefault();
        Log.d("SMS Count", "" + message.length());
        ArrayList<PendingIntent> sentPendingIntents = new ArrayList<>();
        ArrayList<PendingIntent> deliverPendingIntents = new ArrayList<>();
        ArrayList<String> multipartText = smsManager.divideMessage(message);

        PendingIntent sentPI = PendingIntent.getBroadcast(mContext, 0,
                new Intent("SMS_SENT"), 0);

        PendingIntent deliveredPI = PendingIntent.getBroadcast(mContext, 0,
                new Intent("SMS_DELIVERED"), 0);

        sentPendingIntents.add(sentPI);
        deliverPendingIntents.add(deliveredPI);

        //---when the SMS has been sent---
        mContext.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context arg0, Intent arg1) {
                mContext.unregisterReceiver(this);
                switch (getResultCode()) {
                    case Activity.RESULT_OK:
                        listener.onSent();
                        break;
                    case 1:
                        listener.onError("Generic failure");
                        break;
                    case 2:
                        listener.onError("Failed because radio was explicitly turned off ");
                        break;
                    case 3:
                        listener.onError("Failed because no pdu provided ");
                        break;
                    case 4:
                        listener.onError("Failed because service is currently unavailable.");
                        break;
                    default:
                        break;
                }

            }

        }, new IntentFilter("SMS_SENT"));

        //---when the SMS has been delivered---
        mContext.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context arg0, Intent arg1) {
                switch (getResultCode()) {
                    case Activity.RESULT_OK:
                        listener.onDelivered();
                        break;
                    case Activity.RESULT_CANCELED:
                        listener.onDeliveryFailed("SMS not delivered");
                        break;
                    default:
                        break;
                }
                // Runs after the listener callback, so the listener is notified while this
                // receiver is still registered.
                mContext.unregisterReceiver(this);
            }
        }, new IntentFilter("SMS_DELIVERED"));

        // The destination is a literal number rather than the host number used by sendSMS.
        smsManager.sendMultipartTextMessage("9000000000", null, multipartText, sentPendingIntents, deliverPendingIntents);
    }
}
