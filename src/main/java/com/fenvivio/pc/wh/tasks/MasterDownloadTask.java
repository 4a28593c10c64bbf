/*
 * Downloads master data from the server. On a TC_MASTER_DOWNLOAD reply it stores the centre and
 * mill sync dates, marks the download as done in preferences and writes the master records through
 * DatabaseUtils. This saving happens inside the listener's notifyReadCompleted, before the waiting
 * worker is woken. doInBackground only runs the request, repeats it once on INCORRECT_RESPONSE and
 * returns the shared response field. A NoRoleFoundException raised while decoding or saving sets a
 * separate flag. onPostExecute checks that flag after the server-down and connection-error checks.
 */
package com.fenvivio.pc.wh.tasks;

import android.content.Context;
import android.os.AsyncTask;

import com.fenvivio.pc.wh.database.AppPreferences;
import com.fenvivio.pc.wh.database.DatabaseUtils;
import com.fenvivio.pc.wh.exceptions.NoRoleFoundException;
import com.fenvivio.pc.wh.listeners.ConnectionListener;
import com.fenvivio.pc.wh.listeners.RequestCallback;
import com.fenvivio.pc.wh.manager.sms.SMSHandler;
import com.fenvivio.pc.wh.models.MasterModel;
import com.fenvivio.pc.wh.models.ModelReportIssue;
import com.fenvivio.pc.wh.networkmanager.ConnectionManager;
import com.fenvivio.pc.wh.parser.decoder.MasterDetailsDownloadDecoder;
import com.fenvivio.pc.wh.parser.encoder.MasterDownloadEncoder;
import com.fenvivio.pc.wh.utils.Constants;

public class MasterDownloadTask extends AsyncTask<Object, Void, MasterModel> {

    private Context context;
    private boolean isConnectionError = false;
    private boolean isServerDown = false;
    /**
     * Set by the listener when NoRoleFoundException is caught. It is reported with its own error
     * code.
     */
    private boolean isRoleNotFoundError = false;

    private MasterModel masterDownloadResponse;
    private RequestCallback callback;
    private AppPreferences preferences;

    public MasterDownloadTask(Context context, RequestCallback callback) {
        this.context = context;
        this.callback = callback;
        if (callback == null)
            this.callback = new RequestCallback() {
                @Override
                public void onError(int tranc_code, String message) {
                }

                @Override
                public void onComplete(Object response) {

                }

                @Override
                public void onProgress(int i, int percentage) {
                }

                @Override
                public void onStart() {
                }
            };
        // preferences is created after the callback default, and the listener uses it to store the
        // sync dates and the done flag.
        preferences = new AppPreferences(this.context);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        callback.onStart();
    }

    @Override
    protected MasterModel doInBackground(Object... params) {
        // Both flags written by the worker are cleared before the request. isServerDown is left as
        // the listener last set it.
        isConnectionError = false;
        isRoleNotFoundError = false;
        transactionNetworkCall();
        if (masterDownloadResponse != null) {
            if (masterDownloadResponse.getTransCode() == Constants.ErrorCode.INCORRECT_RESPONSE) {
                transactionNetworkCall();
            }
        }
        // This is null if no reply was decoded, for example after a socket error or a send
        // failure.
        return masterDownloadResponse;
    }

    @Override
    protected void onPostExecute(MasterModel returnValue) {
        if (isServerDown) {
            callback.onError(Constants.ErrorCode.TC_ERROR_SERVER_DOWN, "");
        } else if (isConnectionError) {
            callback.onError(0, "Connection Error.");
            SMSHandler.reportError(context, new ModelReportIssue("9060", "MSTR_DWN", "0", "Connection Error."));
        } else if (isRoleNotFoundError) {
            // A missing role is reported as -3333, without an SMS report.
            callback.onError(-3333, "User role not found.");
        } else {

            // Any decoded reply other than TC_MASTER_DOWNLOAD goes to onError and is also reported
            // through SMSHandler with code 9060.
            if (returnValue.getTransCode() != Constants.API.TC_MASTER_DOWNLOAD) {
                callback.onError(returnValue.getTransCode(), returnValue.getErrMsg());
                SMSHandler.reportError(context, new ModelReportIssue("9060", "MSTR_DWN", returnValue.getTransCode() + "", returnValue
                        .getErrMsg()));
            } else {
                callback.onComplete(returnValue);
                super.onPostExecute(returnValue);
            }
        }
    }

    private void transactionNetworkCall() {
        ConnectionManager connectionManager = new ConnectionManager(context, new ConnectionListener() {
            @Override
            public void onReceivePacket(int packetLength, int totalLength) {
                callback.onProgress(totalLength, packetLength);
            }

            @Override
            public void notifyReadCompleted(String respData) {

                try {
                    masterDownloadResponse = MasterDetailsDownloadDecoder.decode(context, respData);
                    // Only a successful reply is saved. The sync dates and the done flag are
                    // written before the database insert. If the insert throws
                    // NoRoleFoundException, these preferences stay set.
                    if (masterDownloadResponse.getTransCode() == Constants.API.TC_MASTER_DOWNLOAD) {
                        preferences.setCenterSyncDate(masterDownloadResponse.getCenterSyncDate());
                        preferences.setMillSyncDate(masterDownloadResponse.getMillSyncDate());
                        preferences.setIsMasterDownloadDone(true);

                        DatabaseUtils.insertMasterWithValidDetail(context, masterDownloadResponse);
                    }
                } catch (NoRoleFoundException e) {
                    isRoleNotFoundError = true;
                    e.printStackTrace();
                }
                // notify sits outside the try, so the worker is also woken after a
                // NoRoleFoundException.
                synchronized (MasterDownloadTask.this) {
                    MasterDownloadTask.this.notify();
                }
            }

            @Override
            public void notifySocketError(boolean isServerDown) {
                if (!isServerDown) {
                    isConnectionError = true;
                }
                MasterDownloadTask.this.isServerDown = isServerDown;
                synchronized (MasterDownloadTask.this) {
                    MasterDownloadTask.this.notify();
                }
            }
        });

        // The monitor is held from before the request starts, so a reply or socket error that
        // comes at once cannot notify before this thread waits.
        synchronized (this) {
        try {
            // The request carries no data from execute's arguments, because the encoder builds it
            // from the context alone.
            String requestStr = MasterDownloadEncoder.encode(context);

            connectionManager.modifiedHandleRequest(requestStr.getBytes());
        } catch (Exception e) {
            e.printStackTrace();
            isConnectionError = true;
            return;
        }
            try {
                // Blocks with no timeout until the listener calls notify.
                wait();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }
}
