/*
 * Sends one arrival record to the server on a background thread and turns the decoded reply into
 * callback events on the UI thread. doInBackground calls transactionNetworkcall. That method
 * encodes the arrival, hands the bytes to a ConnectionManager and blocks on the task's own monitor
 * until the listener stores a decoded reply or records a socket error and calls notify. The
 * listener and the worker share respModel, isConnectionError and isServerDown. onPostExecute
 * checks them in order: server down, then connection error, then the transaction code. It calls
 * onComplete only for a TC_CREATE_ARRIVAL reply.
 */
package com.fenvivio.pc.wh.tasks;

import android.content.Context;
import android.os.AsyncTask;

import com.fenvivio.pc.wh.database.DatabaseUtils;
import com.fenvivio.pc.wh.listeners.ConnectionListener;
import com.fenvivio.pc.wh.listeners.RequestCallback;
import com.fenvivio.pc.wh.manager.sms.SMSHandler;
import com.fenvivio.pc.wh.models.ModelArrival;
import com.fenvivio.pc.wh.models.ModelReportIssue;
import com.fenvivio.pc.wh.networkmanager.ConnectionManager;
import com.fenvivio.pc.wh.parser.encoder.EncodeDecodeFetchArrival;
import com.fenvivio.pc.wh.utils.Constants;

public class FetchArrivalTask extends AsyncTask<Object, Void, ModelArrival> {

    Context context;
    private boolean isConnectionError = false;
    private boolean isServerDown = false;

    ModelArrival respModel;
    RequestCallback requestCallback;
    ModelArrival arrival;

    /**
     * A null callback is replaced with a no-op implementation, so the lifecycle methods can call
     * requestCallback without null checks.
     */
    public FetchArrivalTask(Context m_Context, RequestCallback callback, ModelArrival arrival) {
        this.context = m_Context;
        this.requestCallback = callback;
        this.arrival = arrival;
        if (callback == null)
            this.requestCallback = new RequestCallback() {
                @Override
                public void onError(int tranc_code, String message) {
                }

                @Override
                public void onComplete(Object response) {

                }

                @Override
                public void onProgress(int percentage, int i) {

                }

                @Override
                public void onStart() {

                }
            };
    }

    @Override
    protected void onPreExecute() {
        requestCallback.onStart();
        super.onPreExecute();
    }

    @Override
    protected ModelArrival doInBackground(Object... params) {
        // The model passed to execute replaces the one given to the constructor, so execute must
        // receive a ModelArrival as its first argument.
        arrival = (ModelArrival) params[0];
        isConnectionError = false;
        transactionNetworkcall();
        // An INCORRECT_RESPONSE reply causes exactly one more full request. If the second reply is
        // also bad, it is returned as it is.
        if (respModel != null)
            if (respModel.getTransCode() == Constants.ErrorCode.INCORRECT_RESPONSE) {
                transactionNetworkcall();
            }

        // A duplicate-arrival reply is still saved locally. onPostExecute then reports it through
        // onError, because its code is not TC_CREATE_ARRIVAL.
        if (respModel.getTransCode() == Constants.API.TC_DUPLICATE_ARRIVAL) {
            DatabaseUtils.insertOrUpdateArrivalDetails(context, respModel);
        }

        return respModel;
    }

    @Override
    protected void onPostExecute(ModelArrival returnValue) {
        // Server down is checked before connection error, and it is reported with an empty message
        // and no SMS report.
        if (isServerDown) {
            requestCallback.onError(Constants.ErrorCode.TC_ERROR_SERVER_DOWN, "");
        } else if (isConnectionError) {
            requestCallback.onError(0, "Connection Error.");
            SMSHandler.reportError(context,
                    new ModelReportIssue("9063", "" + arrival.getAID(), "" + 0, "" + "Connection Error."));
        } else {
            if (returnValue.getTransCode() != Constants.API.TC_CREATE_ARRIVAL) {
                requestCallback.onError(respModel.getTransCode(), respModel.getErrorMsg());
                SMSHandler.reportError(context,
                        new ModelReportIssue("9063", "" + arrival.getAID(), "" + respModel.getTransCode(), respModel.getErrorMsg()));
            } else {
                requestCallback.onComplete(returnValue);
                super.onPostExecute(returnValue);
            }
        }
    }

    public void transactionNetworkcall() {
        // A fresh ModelArrival is created before each request. If no reply is decoded, for example
        // after a socket error, respModel is an empty model rather than the reply from the earlier
        // attempt.
        respModel = new ModelArrival();
        ConnectionManager connectionManager = new ConnectionManager(context, new ConnectionListener() {
            @Override
            public void notifySocketError(boolean isServerDown) {
                // A server-down notification records only isServerDown. Any other socket error
                // marks a connection error. Both cases wake the waiting worker.
                if (!isServerDown) {
                    isConnectionError = true;
                }
                FetchArrivalTask.this.isServerDown = isServerDown;
                synchronized (FetchArrivalTask.this) {
                    FetchArrivalTask.this.notify();
                }
            }

            @Override
            public void notifyReadCompleted(String respData) {
                // The reply is decoded and stored before notify, so the worker reads the new
                // respModel once wait returns.
                respModel = EncodeDecodeFetchArrival.decode(context, respData);
                synchronized (FetchArrivalTask.this) {
                    FetchArrivalTask.this.notify();
                }
            }

            @Override
            public void onReceivePacket(int packetLength, int totalLength) {
                requestCallback.onProgress(totalLength, packetLength);
            }
        });
        // The monitor is held from before the request starts, so a reply or socket error that
        // comes at once cannot notify before this thread waits.
        synchronized (this) {
        try {
            String reqStr = EncodeDecodeFetchArrival.encode(context, arrival);
            // If encoding or sending throws, the method returns without waiting and the monitor is
            // released on exit.
            connectionManager.modifiedHandleRequest(reqStr.getBytes());
        } catch (Exception e) {
            e.printStackTrace();
            isConnectionError = true;
            return;
        }
            try {
                // The wait has no timeout. The worker resumes only when a listener method calls
                // notify or the thread is interrupted.
                wait();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
