/*
 * Saves a user to the local database, encodes it as a registration SMS, sends it through
 * SMSManager and blocks the background thread until the first send callback arrives. A
 * non-cancelable progress dialog is shown from the constructor and dismissed in onPostExecute. The
 * caller learns the outcome through OnSMSTaskListener: onSent when sent, onFailed on a send error
 * or failed delivery, and onFailed with the exception text if sending throws.
 */
package com.fenvivio.pc.wh.SMS.tasks;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.fenvivio.pc.wh.database.DatabaseUtils;
import com.fenvivio.pc.wh.listeners.sms.OnSMSTaskListener;
import com.fenvivio.pc.wh.listeners.sms.OnSmsStateListener;
import com.fenvivio.pc.wh.logs.Logger;
import com.fenvivio.pc.wh.models.UserModel;
import com.fenvivio.pc.wh.parser.SMS.encoder.RegistrationSMSEncoder;
import com.fenvivio.pc.wh.smsmanager.SMSManager;

public class RegistrationSMSTask extends AsyncTask<UserModel, Void, Void> {
    private Context mContext;
    private ProgressDialog progressDialog;
    private OnSMSTaskListener smsTaskListener;
    /**
     * Guarded by this task's monitor; any of the four callbacks sets it, which ends the wait loop
     * in doInBackground.
     */
    private boolean smsCallbackReceived;
    /**
     * Holds the text of an exception thrown while sending; when non-null, onPostExecute reports it
     * as a failure.
     */
    private String sendError;


    public RegistrationSMSTask(Context mContext, OnSMSTaskListener smsTaskListener) {
        this.mContext = mContext;
        this.smsTaskListener = smsTaskListener;
        // The null check comes before the dialog is created, so a null listener throws without
        // showing a dialog.
        if (smsTaskListener == null) {
            throw new NullPointerException("OnSMSTaskListener should not null.");
        }
        progressDialog = new ProgressDialog(mContext);
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Sending data...");
        progressDialog.show();
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected Void doInBackground(UserModel... originalModels) {
        // Only the first model is used and any extra arguments are ignored; an empty array throws
        // here.
        UserModel modelUser = originalModels[0];

        // A database failure is printed and ignored, so the SMS is still encoded and sent.
        try {
            DatabaseUtils.insertOrUpdateUser(mContext, modelUser);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String strRegistration = RegistrationSMSEncoder.encode(mContext, modelUser);

        SMSManager smsManager = new SMSManager();
        try {
            smsManager.sendSMS(mContext, strRegistration, new OnSmsStateListener() {

                @Override
                public void onSent() {
                    smsTaskListener.onSent();
                    synchronized (RegistrationSMSTask.this) {
                        smsCallbackReceived = true;
                        // The flag is set by whichever callback comes first, so the wait ends
                        // then. Later callbacks still reach the listener, for example
                        // onDeliveryFailed after onSent.
                        RegistrationSMSTask.this.notify();
                    }
                }

                @Override
                public void onError(String s) {
                    smsTaskListener.onFailed(s);
                    synchronized (RegistrationSMSTask.this) {
                        smsCallbackReceived = true;
                        RegistrationSMSTask.this.notify();
                    }
                }

                @Override
                public void onDeliveryFailed(String s) {
                    smsTaskListener.onFailed(s);
                    synchronized (RegistrationSMSTask.this) {
                        smsCallbackReceived = true;
                        RegistrationSMSTask.this.notify();
                    }
                }

                @Override
                public void onDelivered() {
                    // Delivery success only wakes the waiting thread; the listener hears nothing
                    // for it.
                    synchronized (RegistrationSMSTask.this) {
                        smsCallbackReceived = true;
                        RegistrationSMSTask.this.notify();
                    }
                }
            });
            synchronized (RegistrationSMSTask.this) {
                try {
                    // The flag is rechecked in a loop, so a callback that fires before wait() is
                    // reached, or a spurious wakeup, does not leave the thread stuck. An interrupt
                    // is logged and ends the wait.
                    while (!smsCallbackReceived) {
                        RegistrationSMSTask.this.wait();
                    }
                } catch (InterruptedException e) {
                    Logger.log(e);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Only reached when sendSMS or the wait setup throws; callback outcomes never set
            // this.
            sendError = e.toString();
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        if (sendError != null) {
            smsTaskListener.onFailed(sendError);
        }
        super.onPostExecute(aVoid);
    }
}
