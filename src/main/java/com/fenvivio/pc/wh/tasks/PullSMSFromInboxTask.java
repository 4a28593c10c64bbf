/*
 * An AsyncTask that scans the SMS inbox off the main thread for messages from two configured
 * sender numbers. It skips any message whose id is already in the SMS master table, passes each
 * new body to ProcessSMS and then stores its id, so a later run skips it. The RequestCallback
 * hears onStart before the work, then either onError or onComplete with the count of newly
 * processed messages. An exception mid-scan ends the loop, and messages handled before it keep
 * their stored ids.
 */
package com.fenvivio.pc.wh.tasks;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;

import com.fenvivio.pc.wh.database.DatabaseOpenHelper;
import com.fenvivio.pc.wh.database.DatabaseTableHelper;
import com.fenvivio.pc.wh.database.DatabaseUtils;
import com.fenvivio.pc.wh.listeners.RequestCallback;
import com.fenvivio.pc.wh.models.ReadSMSModel;
import com.fenvivio.pc.wh.receiver.ProcessSMS;
import com.fenvivio.pc.wh.utils.Constants;

/**
 * Reads the SMS inbox for messages from the server's senders that were not processed before, hands
 * each to ProcessSMS and records its id. Completes even when there is nothing.
 */
public class PullSMSFromInboxTask extends AsyncTask<Void, Void, Integer> {

    private Context context;
    private RequestCallback callback;
    /**
     * Set by doInBackground when the scan throws and read in onPostExecute; when it is set, the
     * returned count is not passed on.
     */
    private Exception error;

    public PullSMSFromInboxTask(Context context, RequestCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    @Override
    protected void onPreExecute() {
        callback.onStart();
    }

    @Override
    protected Integer doInBackground(Void... params) {
        int processed = 0;
        Cursor cursor = null;
        try {
            // Asks for the id, thread id and body columns, which are read below by position 0, 1
            // and 2, where the sender is either of the two numbers, ordered by the date sort
            // column.
            cursor = context.getContentResolver().query(Uri.parse(Constants.SMSConfig.SMS_INBOX_URL),
                    new String[]{Constants.SMSConfig.SMS_INBOX_QUERY_ID, Constants.SMSConfig.SMS_INBOX_QUERY_THREAD_ID,
                            Constants.SMSConfig.SMS_INBOX_QUERY_COLUMN_BODY},
                    Constants.SMSConfig.SMS_INBOX_QUERY_COLUMN_NUMBER + " IN (?,?)",
                    new String[]{Constants.SMSConfig.SMS_INBOX_QUERY_PRIMARY_NUMBER, Constants.SMSConfig.SMS_INBOX_QUERY_SECONDARY_NUMBER},
                    Constants.SMSConfig.SMS_INBOX_SORT_COLUMN_DATE);
            // A null cursor from the query skips the loop, and 0 is reported as a normal
            // completion.
            while (cursor != null && cursor.moveToNext()) {
                ReadSMSModel sms = new ReadSMSModel(cursor.getString(0), cursor.getString(1), cursor.getString(2));
                if (DatabaseUtils.isExists(DatabaseOpenHelper.getInstance(context), DatabaseTableHelper.SMSMaster.TABLE_NAME,
                        DatabaseTableHelper.SMSMaster.ID, sms.getId())) {
                    continue;
                }
                // Processing comes before the id is recorded, so if process throws, the id is not
                // stored and the same message is picked up again on the next run.
                ProcessSMS.process(context, sms.getMessageBody());
                DatabaseUtils.insertSMSID(context, sms);
                processed++;
            }
        } catch (Exception e) {
            e.printStackTrace();
            error = e;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return processed;
    }

    @Override
    protected void onPostExecute(Integer processed) {
        if (error != null) {
            // Always code 0, with the exception's message, which may be null.
            callback.onError(0, error.getMessage());
            return;
        }
        callback.onComplete(processed);
    }
}
