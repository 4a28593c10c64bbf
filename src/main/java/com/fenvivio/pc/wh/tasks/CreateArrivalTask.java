/*
 * Creates an arrival record on the server from a background thread and reports the reply through a
 * RequestCallback, sending an error report through SMSHandler when the request fails.
 * doInBackground takes the arrival from its first argument and calls transactionNetworkcall. That
 * method encodes the arrival, starts the request and waits on the task's monitor until the
 * ConnectionListener decodes a reply into respModel or flags a socket error. One repeat is made on
 * an INCORRECT_RESPONSE code, and onPostExecute then reads the flags and the reply's transaction
 * code to pick the callback.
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
import com.fenvivio.pc.wh.parser.decoder.DecodeCreateArrivalResp;
import com.fenvivio.pc.wh.parser.encoder.EncoderCreateArrival;
import com.fenvivio.pc.wh.utils.Constants;

public class CreateArrivalTask extends AsyncTask<Object, Void, ModelArrival> {
    private boolean isConnectionError = false;
    private boolean isServerDown = false;
    Context context;
    ModelArrival respModel;
    RequestCallback requestCallback;
    ModelArrival arrival;

    /**
     * The arrival passed here is replaced by the first execute argument in doInBackground, so that
     * argument decides what is sent and which AID is reported.
     */
    public CreateArrivalTask(Context context, RequestCallback callback, ModelArrival arrival) {
        this.context = context;
        requestCallback = callback;
        this.arrival = arrival;
        if (callback == null) {
            requestCallback = new RequestCallback() {
                @Override
                public void onStart() {
                }

                @Override
                public void onProgress(int packetSize, int totalPacket) {
                }

                @Override
                public void onComplete(Object response) {
                }

                @Override
                public void onError(int errorcode, String errormsg) {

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
    protected ModelArrival doInBackground(Object... objects) {
        // objects[0] must be a ModelArrival; any other type throws ClassCastException on the
        // background thread.
        arrival = (ModelArrival) objects[0];
        isConnectionError = false;

        transactionNetworkcall();


        if (respModel != null)
            if (this.respModel.getTransCode() == Constants.ErrorCode.INCORRECT_RESPONSE) {
                transactionNetworkcall();
            }
        // A TC_DUPLICATE_ARRIVAL reply is written to the local arrival table; the callback outcome
        // is still chosen separately in onPostExecute.
        if (respModel.getTransCode() == Constants.API.TC_DUPLICATE_ARRIVAL)
            DatabaseUtils.insertOrUpdateArrivalDetails(context, respModel);
        return respModel;
    }

    @Override
    protected void onPostExecute(ModelArrival respons) {
        if (isServerDown) {
            requestCallback.onError(Constants.ErrorCode.TC_ERROR_SERVER_DOWN, "");
        } else if (isConnectionError) {
            requestCallback.onError(0, "Connection Error.");

            // Failures are also sent through SMSHandler with this task's fixed report code and the
            // arrival's AID; a connection error uses 0 as its error code.
            SMSHandler.reportError(context, new ModelReportIssue("9063", arrival.getAID() + "",
                    "0", "Connection Error."));

        } else {
            // Any transaction code other than TC_CREATE_ARRIVAL is forwarded to onError with the
            // reply's code and message.
            if (respons.getTransCode() != Constants.API.TC_CREATE_ARRIVAL) {
                requestCallback.onError(respModel.getTransCode(), respModel.getErrorMsg());
                SMSHandler.reportError(context, new ModelReportIssue("9063", arrival.getAID() + "",
                        respModel.getTransCode() + "", respModel.getErrorMsg()));

            } else {
                requestCallback.onComplete(respons);
                super.onPostExecute(respons);
            }
        }
    }

    public void transactionNetworkcall() {
        // Reset before each request so that a socket error leaves a new, empty ModelArrival
        // instead of the earlier reply.
        respModel = new ModelArrival();

        ConnectionManager manager = new ConnectionManager(context, new ConnectionListener() {
            @Override
            public void onReceivePacket(int packetSize, int totalPacket) {
                requestCallback.onProgress(totalPacket, packetSize);
            }

            @Override
            public void notifyReadCompleted(String data) {
                // The decoded reply replaces respModel before notify, so the waiting thread sees
                // it once wait returns.
                respModel = DecodeCreateArrivalResp.decode(context, data);
                synchronized (CreateArrivalTask.this) {
                    CreateArrivalTask.this.notify();
                }
            }

            @Override
            public void notifySocketError(boolean isServerDown) {

                if (!isServerDown)
                    isConnectionError = true;
                CreateArrivalTask.this.isServerDown = isServerDown;

                synchronized (CreateArrivalTask.this) {
                    CreateArrivalTask.this.notify();
                }
            }
        });

        // The monitor is held from before the request starts, so a reply or socket error that
        // comes at once cannot notify before this thread waits.
        synchronized (this) {
        try {
            String data = EncoderCreateArrival.encode(context, arrival);
            manager.modifiedHandleRequest(data.getBytes());

        } catch (Exception e) {
            e.printStackTrace();
            // No reply will follow an encode or send failure, so the method returns at once
            // instead of waiting.
            isConnectionError = true;
            return;
        }

            try {
                // Released by notify from either listener method; an interrupt is printed and the
                // method returns.
                wait();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }
}
