/*
 * Encodes a report-issue model together with the instance ID and mobile number from
 * AppPreferences. It sends the text through SMSManager first to the primary number, then to the
 * backup number, and waits for a callback after each send. The listener is told at most once: the
 * first onSent, onError or onDeliveryFailed from either send calls it and then clears the field,
 * so later callbacks only wake the waiting thread. The task always returns null.
 */
package com.fenvivio.pc.wh.SMS.tasks;

import android.content.Context;
import android.os.AsyncTask;

import com.fenvivio.pc.wh.database.AppPreferences;
import com.fenvivio.pc.wh.listeners.sms.OnSMSTaskListener;
import com.fenvivio.pc.wh.listeners.sms.OnSmsStateListener;
import com.fenvivio.pc.wh.logs.Logger;
import com.fenvivio.pc.wh.models.ModelReportIssue;
import com.fenvivio.pc.wh.parser.SMS.encoder.ReportIssueSMSEncoder;
import com.fenvivio.pc.wh.smsmanager.SMSManager;

public class SendIssueSMSTask extends AsyncTask<ModelReportIssue, Void, ModelReportIssue> {

    private Context mContext;
    private OnSMSTaskListener smsTaskListener;
    /**
     * Primary and backup use separate flags, so a late callback from the primary send sets only
     * primaryDone and cannot end the wait for the backup send.
     */
    private boolean primaryDone;
    private boolean backupDone;


    public SendIssueSMSTask(Context context, OnSMSTaskListener smsTaskListener) {
        this.mContext = context;
        this.smsTaskListener = smsTaskListener;
        // The listener must be non-null at construction; the callbacks set the field to null
        // later, after their first report.
        if (smsTaskListener == null) {
            throw new NullPointerException("OnSMSTaskListener should not null.");
        }
    }

    @Override
    protected ModelReportIssue doInBackground(ModelReportIssue... originalModels) {
        // Only the first model is read; an empty argument array throws here.
        ModelReportIssue modelComplaint = originalModels[0];

        AppPreferences preferences = new AppPreferences(mContext);
        // The instance ID and mobile number are read on the background thread and built into the
        // same text used for both sends.
        String strComplaint = ReportIssueSMSEncoder.encode(mContext, modelComplaint,
                preferences.getInstanceID(), preferences.getMobile());

        SMSManager smsManager = new SMSManager();
        try {
            smsManager.sendSMS(mContext, strComplaint, new OnSmsStateListener() {

                @Override
                public void onSent() {
                    // The null check handles the cleared field. For example, if the primary send
                    // gives onSent, the listener gets onSent and is cleared, and a later onError
                    // from the backup send goes unreported.
                    if (smsTaskListener != null) {
                        smsTaskListener.onSent();
                        smsTaskListener = null;
                    }
                    synchronized (SendIssueSMSTask.this) {
                        primaryDone = true;
                        SendIssueSMSTask.this.notify();
                    }
                }

                @Override
                public void onError(String s) {
                    if (smsTaskListener != null) {
                        smsTaskListener.onFailed(s);
                        smsTaskListener = null;
                    }
                    synchronized (SendIssueSMSTask.this) {
                        primaryDone = true;
                        SendIssueSMSTask.this.notify();
                    }
                }

                @Override
                public void onDeliveryFailed(String s) {
                    if (smsTaskListener != null) {
                        smsTaskListener.onFailed(s);
                        smsTaskListener = null;
                    }
                    synchronized (SendIssueSMSTask.this) {
                        primaryDone = true;
                        SendIssueSMSTask.this.notify();
                    }
                }

                @Override
                public void onDelivered() {
                    // Delivery success never touches the listener; it only releases the primary
                    // wait.
                    synchronized (SendIssueSMSTask.this) {
                        primaryDone = true;
                        SendIssueSMSTask.this.notify();
                    }
                }
            });
            synchronized (SendIssueSMSTask.this) {
                try {
                    // The loop guards against a callback that arrived before wait() and against
                    // spurious wakeups. An interrupt is logged and the backup send still follows.
                    while (!primaryDone) {
                        SendIssueSMSTask.this.wait();
                    }
                } catch (InterruptedException e) {
                    Logger.log(e);
                }
            }
        } catch (Exception e) {
            // An exception from the primary send is only logged, and control moves on to the
            // backup send without telling the listener.
            Logger.log(e);
        }
        try {
            // The backup send always runs with the same text, whatever the outcome of the primary
            // send.
            smsManager.sendSMSToBackupNumber(mContext, strComplaint, new OnSmsStateListener() {

                @Override
                public void onSent() {
                    if (smsTaskListener != null) {
                        smsTaskListener.onSent();
                        smsTaskListener = null;
                    }
                    synchronized (SendIssueSMSTask.this) {
                        backupDone = true;
                        SendIssueSMSTask.this.notify();
                    }
                }

                @Override
                public void onError(String s) {
                    if (smsTaskListener != null) {
                        smsTaskListener.onFailed(s);
                        smsTaskListener = null;
                    }
                    synchronized (SendIssueSMSTask.this) {
                        backupDone = true;
                        SendIssueSMSTask.this.notify();
                    }
                }

                @Override
                public void onDeliveryFailed(String s) {
                    if (smsTaskListener != null) {
                        smsTaskListener.onFailed(s);
                        smsTaskListener = null;
                    }
                    synchronized (SendIssueSMSTask.this) {
                        backupDone = true;
                        SendIssueSMSTask.this.notify();
                    }
                }

                @Override
                public void onDelivered() {
                    synchronized (SendIssueSMSTask.this) {
                        backupDone = true;
                        SendIssueSMSTask.this.notify();
                    }
                }
            });
            synchronized (SendIssueSMSTask.this) {
                try {
                    // Same wait pattern as the primary send, keyed on backupDone.
                    while (!backupDone) {
                        SendIssueSMSTask.this.wait();
                    }
                } catch (InterruptedException e) {
                    Logger.log(e);
                }
            }
        } catch (Exception e) {
            Logger.log(e);
        }
        // Nothing is returned, so onPostExecute always gets null.
        return null;
    }

    @Override
    protected void onPostExecute(ModelReportIssue modelComplaint) {
        // Adds no behaviour of its own; all reporting to the caller happens in the send callbacks.
        super.onPostExecute(modelComplaint);
    }
}
