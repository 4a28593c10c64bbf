/*
 * Sends one basic arrival creation request and blocks the background thread until the
 * ConnectionManager listener reports a decoded reply or a socket error. respModel carries the
 * reply. A code of INCORRECT_RESPONSE triggers one resend, and a code of TC_DUPLICATE_ARRIVAL
 * stores the returned arrival locally. onPostExecute then checks server down, connection error and
 * the reply code in that order, and reports the last two by SMS as well as to the callback.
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
import com.fenvivio.pc.wh.parser.decoder.BasicArrivalCreationDecoder;
import com.fenvivio.pc.wh.parser.encoder.BasicArrivalCreationEncoder;
import com.fenvivio.pc.wh.utils.Constants;

public class BasicArrivalCreationTask extends AsyncTask<Object, Void, ModelArrival> {

    Context context;
    RequestCallback requestCallback;
    /**
     * arrival is the request and supplies the AID for error reports; respModel is the decoded
     * reply.
     */
    ModelArrival arrival, respModel;
    private boolean isConnectionError = false;
    private boolean isServerDown = false;

    public BasicArrivalCreationTask(Context context, RequestCallback requestCallback, ModelArrival arrival) {
        this.context = context;
        this.requestCallback = requestCallback;
        this.arrival = arrival;
        if(this.requestCallback == null) {
            this.requestCallback = new RequestCallback() {
                @Override
                public void onStart() {

                }

                @Override
                public void onComplete(Object result) {

                }

                @Override
                public void onError(int ErrorCode, String errMsg) {

                }

                @Override
                public void onProgress(int progress, int max) {

                }
            };
        }
    }

    @Override
    protected void onPreExecute() {
        requestCallback.onStart();
        super.onPreExecute();
    }

    @Override
    protected ModelArrival doInBackground(Object... params) {
        arrival = (ModelArrival) params[0];
        // Cleared before sending, so only failures from this run count.
        isConnectionError = false;
        transactionNetworkcall();

        // Retries once only; whatever the second reply holds is kept.
        if(respModel != null && respModel.getTransCode()==Constants.ErrorCode.INCORRECT_RESPONSE){
            transactionNetworkcall();
        }

        // A duplicate reply still stores the returned arrival locally before onPostExecute reports
        // its code.
        if(respModel.getTransCode() == Constants.API.TC_DUPLICATE_ARRIVAL)
            DatabaseUtils.insertOrUpdateArrivalDetails(context, respModel);

        return respModel;
    }

    @Override
    protected void onPostExecute(ModelArrival respModel) {
        if(isServerDown){
            requestCallback.onError(Constants.ErrorCode.TC_ERROR_SERVER_DOWN, "");
        }else if (isConnectionError) {
            requestCallback.onError(0, "Connection Error.");
            SMSHandler.reportError(context, new ModelReportIssue("9067", ""+arrival.getAID(), "0", "Connection Error."));
        } else if(respModel.getTransCode() != Constants.API.TC_BASIC_ARRIVAL_CREATION){
            // The parameter and this.respModel are the same object, since doInBackground returns
            // the field.
            requestCallback.onError(this.respModel.getTransCode(), this.respModel.getErrorMsg());
            SMSHandler.reportError(context, new ModelReportIssue("9067", ""+arrival.getAID(), ""+this.respModel.getTransCode(), this.respModel.getErrorMsg()));
        } else {
            requestCallback.onComplete(respModel);
            super.onPostExecute(respModel);
        }
    }

    public void transactionNetworkcall() {
        // Reset on each call, so a failed send leaves an empty model rather than the previous
        // reply.
        respModel = new ModelArrival();
        ConnectionManager l_ConnectionManager = new ConnectionManager(context, new ConnectionListener() {
            @Override
            public void notifyReadCompleted(String in_message) {
                respModel = BasicArrivalCreationDecoder.decode(context, in_message);

                synchronized (BasicArrivalCreationTask.this) {
                    BasicArrivalCreationTask.this.notify();
                }
            }

            @Override
            public void notifySocketError(boolean val) {
                // true means the server is down; false marks a connection error.
                if(!val) {
                    isConnectionError = true;
                }
                isServerDown = val;
                synchronized (BasicArrivalCreationTask.this) {
                    BasicArrivalCreationTask.this.notify();
                }
            }

            @Override
            public void onReceivePacket(int max, int current) {
                requestCallback.onProgress(current, max);
            }
        });

        // The monitor is held from before the request starts, so a reply or socket error that
        // comes at once cannot notify before this thread waits.
        synchronized (this) {
        try {
            l_ConnectionManager.modifiedHandleRequest((BasicArrivalCreationEncoder.encode(context, arrival)).getBytes());
        } catch (Exception e) {
            e.printStackTrace();
            isConnectionError = true;
            // Returns without waiting, keeping the empty respModel.
            return;
        }

            try {
                // If result is not notified then wait
                this.wait();
            } catch (Exception e) {
                // An interrupted wait is only logged, and the method returns with whatever
                // respModel holds.
                e.printStackTrace();
            }
        }
    }
}
