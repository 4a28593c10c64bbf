/*
 * Sends a batch of scanned QR entries for one arrival to the server on a background thread, stores
 * the returned rejection rows locally, and reports the outcome through a RequestCallback.
 * doInBackground calls transactionNetworkcall, which encodes the request, hands it to a
 * ConnectionManager and blocks on the task's own monitor. It stays blocked until the listener
 * decodes a reply or reports a socket error and calls notify. The listener writes respModel,
 * isConnectionError and isServerDown, which the background method and onPostExecute then read. An
 * incorrect-response code triggers one more request, and onPostExecute chooses between the
 * server-down, connection-error, server-error and success callbacks.
 */
package com.fenvivio.pc.wh.tasks;

import android.content.Context;
import android.os.AsyncTask;

import com.fenvivio.pc.wh.database.DatabaseUtils;
import com.fenvivio.pc.wh.listeners.ConnectionListener;
import com.fenvivio.pc.wh.listeners.RequestCallback;
import com.fenvivio.pc.wh.logs.Logger;
import com.fenvivio.pc.wh.models.ModelArrival;
import com.fenvivio.pc.wh.models.ModelQR;
import com.fenvivio.pc.wh.models.ModelRejectionDetails;
import com.fenvivio.pc.wh.networkmanager.ConnectionManager;
import com.fenvivio.pc.wh.parser.decoder.ContinuousScanningQRDecoder;
import com.fenvivio.pc.wh.parser.encoder.ContinuousScanningQREncoder;

import java.text.ParseException;
import java.util.ArrayList;
import com.fenvivio.pc.wh.utils.Constants;

public class ContinuousScanningQRTask extends AsyncTask<Object,Void,ArrayList<ModelRejectionDetails>> {

    /**
     * Set by the listener when the socket fails while the server is not down, or when encoding or
     * sending throws; onPostExecute checks it before looking at the result list.
     */
    private boolean isConnectionError = false;
    private boolean isServerDown = false;
    Context context;
    ArrayList<ModelRejectionDetails> respModel;
    RequestCallback requestCallback;
    ArrayList<ModelQR> modelQRArrayList;
    ModelArrival modelArrival;

    public ContinuousScanningQRTask(Context context, RequestCallback requestCallback, ModelArrival modelArrival, ArrayList<ModelQR> modelQRArrayList)
    {
        this.context=context;
        this.requestCallback=requestCallback;
        this.modelQRArrayList=modelQRArrayList;
        this.modelArrival=modelArrival;

        // When no callback is given, an empty implementation is used so the later calls on
        // requestCallback need no null checks.
        if(requestCallback==null)
        {
            this.requestCallback=new RequestCallback() {
                @Override
                public void onStart() {
                }
                @Override
                public void onProgress(int packetSize, int totalPacket) {
                }

                @Override
                public void onComplete(Object respons) {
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
    protected ArrayList<ModelRejectionDetails> doInBackground(Object... objects) {
        isConnectionError=false;
        transactionNetworkcall();

        ArrayList<ModelRejectionDetails> updatedRejectionModel=new ArrayList<>();
        // An empty list means no reply was decoded, for example after a socket error, so an empty
        // list is returned and onPostExecute reports a connection error.
        if (respModel.size()!=0) {
            // An INCORRECT_RESPONSE code in the first row triggers exactly one repeat of the
            // request; transactionNetworkcall replaces respModel, so the checks below see the
            // second reply.
            if (respModel.get(0) != null && respModel.get(0).getTc() == Constants.ErrorCode.INCORRECT_RESPONSE) {
                transactionNetworkcall();
            }
            if (respModel.size() != 0 && respModel.get(0).getTc() == Constants.API.TC_CONTINUOUS_QR) {
                // Rows are numbered in reply order from 0, so a reply of three rows gets sequence
                // numbers 0, 1 and 2, each tied to the arrival's dispatch ID and marked SAVED
                // before the database write.
                int sequenceNo = 0;
                for (ModelRejectionDetails model : respModel) {
                    model.setDispatchID(modelArrival.getDispatchId());
                    model.setSequenceNo(String.valueOf(sequenceNo));
                    model.setStatus("SAVED");
                    sequenceNo++;
                    updatedRejectionModel.add(model);

                }
                try {
                    // A ParseException here is only logged; the rows are still returned and
                    // reported as success.
                    DatabaseUtils.insertOrUpdateRejectionDetails(context, updatedRejectionModel);
                } catch (ParseException e) {
                    Logger.log(e);
                }
            }else{
                // Any other code is passed through unchanged so onPostExecute can report the
                // server's code and message.
                updatedRejectionModel=respModel;
            }
        }

        return updatedRejectionModel;
    }

    @Override
    protected void onPostExecute(ArrayList<ModelRejectionDetails> modelRejectionDetails) {
        // Server-down is checked first because the socket-error path can set isServerDown without
        // setting isConnectionError.
        if(isServerDown)
        {
            requestCallback.onError(Constants.ErrorCode.TC_ERROR_SERVER_DOWN,"");
        }
        else
        if(isConnectionError || modelRejectionDetails.isEmpty())
        {
            requestCallback.onError(0,"Connection Error.");
        }
        else
        {
            // The first row's code decides the outcome; a non-success code is reported with the
            // code and message from the first row of respModel.
            if(modelRejectionDetails.get(0).getTc()!=Constants.API.TC_CONTINUOUS_QR) {
                if(respModel!=null)
                    requestCallback.onError(respModel.get(0).getTc(), respModel.get(0).getErrorMsg());
                else
                    requestCallback.onError(0,"Connection Error.");

            }else {
                requestCallback.onComplete(modelRejectionDetails);
                super.onPostExecute(modelRejectionDetails);
            }
        }
    }

    public void transactionNetworkcall()
    {
        // A fresh empty list on each call means that a failed repeat request leaves none of the
        // rows from the earlier reply.
        respModel=new ArrayList<>();

        ConnectionManager manager=new ConnectionManager(context, new ConnectionListener() {
            @Override
            public void onReceivePacket(int packetSize, int totalPacket) {
                requestCallback.onProgress(totalPacket,packetSize);
            }
            @Override
            public void notifyReadCompleted(String data){
                respModel= ContinuousScanningQRDecoder.decode(context,data);
                synchronized(ContinuousScanningQRTask.this){
                    ContinuousScanningQRTask.this.notify();
                }
            }

            @Override
            public void notifySocketError(boolean isServerDown) {
                // Only a socket error with the server reachable counts as a connection error;
                // isServerDown is copied in both cases.
                if(!isServerDown)
                    isConnectionError=true;

                ContinuousScanningQRTask.this.isServerDown=isServerDown;
                synchronized(ContinuousScanningQRTask.this){
                    ContinuousScanningQRTask.this.notify();
                }
            }
        });

        // The monitor is held from before the request starts, so a reply or socket error that
        // comes at once cannot notify before this thread waits.
        synchronized (this) {
        try {
            String data= ContinuousScanningQREncoder.encode(context, modelQRArrayList,modelArrival);
            manager.modifiedHandleRequest(data.getBytes());

        } catch (Exception e) {
            e.printStackTrace();
            // A failure while encoding or sending counts as a connection error. No reply will
            // come, so the thread returns without waiting.
            isConnectionError=true;
            return;
        }

            try {
                // Blocks the background thread until a listener method calls notify, releasing the
                // monitor while it waits; an interrupt is only printed, and the method returns
                // with whatever respModel holds.
                wait();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }
}
