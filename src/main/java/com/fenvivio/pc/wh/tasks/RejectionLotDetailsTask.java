/*
 * Fetches rejection lot details for a dispatch on a background thread and reports them through a
 * RequestCallback. transactionNetworkcall encodes the rejection list and arrival, sends them
 * through a ConnectionManager and blocks on the task's monitor until a listener callback decodes
 * the reply into respModel or flags a socket error. When the first decoded entry carries
 * INCORRECT_RESPONSE, the request is sent exactly once more. onPostExecute maps the flags and the
 * first entry's trans code to an error or a completion, and sends an SMS report for connection and
 * server-side errors.
 */
package com.fenvivio.pc.wh.tasks;

import android.content.Context;
import android.os.AsyncTask;

import com.fenvivio.pc.wh.listeners.ConnectionListener;
import com.fenvivio.pc.wh.listeners.RequestCallback;
import com.fenvivio.pc.wh.manager.sms.SMSHandler;
import com.fenvivio.pc.wh.models.ModelArrival;
import com.fenvivio.pc.wh.models.ModelRejectionDetails;
import com.fenvivio.pc.wh.models.ModelReportIssue;
import com.fenvivio.pc.wh.networkmanager.ConnectionManager;
import com.fenvivio.pc.wh.parser.decoder.RejectionLotDetailsDecoder;
import com.fenvivio.pc.wh.parser.encoder.RejectionLotDetailsEncoder;

import java.util.ArrayList;
import com.fenvivio.pc.wh.utils.Constants;

public class RejectionLotDetailsTask extends AsyncTask<Object, Void, ArrayList<ModelRejectionDetails>> {


    Context context;

    RequestCallback requestCallback;
    /**
     * Reset to a new empty list at the start of each network call, so a call that ends without a
     * decoded reply leaves it empty.
     */
    ArrayList<ModelRejectionDetails> respModel;
    ModelArrival modelArrival;
    /**
     * The request list from params[0]; its first entry's dispatch ID is used in SMS reports, so it
     * must not be empty when an error is reported.
     */
    ArrayList<ModelRejectionDetails> rejectionDetails;
    private boolean isConnectionError = false;
    private boolean isServerDown = false;

    public RejectionLotDetailsTask(Context mContext, RequestCallback mRequestCallback, ModelArrival arrival)
    {
        this.context=mContext;
        this.requestCallback  =mRequestCallback;
        this.modelArrival=arrival;

        // A no-op callback stands in for a null one so later calls need no null checks.
        if (requestCallback==null){
            requestCallback = new RequestCallback() {
                @Override
                public void onStart() {

                }

                @Override
                public void onComplete(Object result) {

                }

                @Override
                public void onProgress(int received, int total) {

                }

                @Override
                public void onError(int error, String message) {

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
    protected ArrayList<ModelRejectionDetails> doInBackground(Object... params) {
        rejectionDetails = (ArrayList<ModelRejectionDetails>) params[0];

        // Cleared only before the first call; an error flag set there is still set during the
        // retry.
        isConnectionError = false;
        transactionNetworkcall();

        // Only a non-empty first reply is checked for the retry code.
        if (respModel.size() != 0) {
            if (respModel.get(0)!=null && respModel.get(0).getTc() == Constants.ErrorCode.INCORRECT_RESPONSE) //retry once for this code
                transactionNetworkcall();

            if (respModel.size() != 0)
                respModel.get(0).getTc();
        }

        return respModel;
    }

    @Override
    protected void onPostExecute(ArrayList<ModelRejectionDetails> result) {
        if(isServerDown) {
            requestCallback.onError(Constants.ErrorCode.TC_ERROR_SERVER_DOWN, "");
        } else if(isConnectionError || result.isEmpty()) {
            requestCallback.onError(0, "Connection Error.");
            //Send SMS to inform operator regarding connection error.
            SMSHandler.reportError(context, new ModelReportIssue("9070", rejectionDetails.get(0).getDispatchID() + "", "0", "Connection Error."));
        } else if(result.get(0).getTc()!= Constants.API.TC_REJECTION_LOT) {
            requestCallback.onError(respModel.get(0).getTc(), respModel.get(0).getErrorMsg());

            //Send SMS
            SMSHandler.reportError(context, new ModelReportIssue("9070", rejectionDetails.get(0).getDispatchID() + "", respModel.get(0).getTc() + "", respModel.get(0).getErrorMsg()));
        } else {
            requestCallback.onComplete(result);
            super.onPostExecute(result);
        }
    }

    public void transactionNetworkcall(){


        respModel = new ArrayList<ModelRejectionDetails>();

        ConnectionManager connectionManager = new ConnectionManager(context, new ConnectionListener() {
            @Override
            public void onReceivePacket(int count, int size) {
                // The listener's size is passed as received and its count as total.
                requestCallback.onProgress(size, count);
            }

            @Override
            public void notifySocketError(boolean isServerDown) {
                // A server-down error is kept apart from the connection error flag, and
                // onPostExecute checks it first.
                if(!isServerDown)
                    isConnectionError = true;
                RejectionLotDetailsTask.this.isServerDown = isServerDown;
                synchronized (RejectionLotDetailsTask.this){
                    RejectionLotDetailsTask.this.notify();
                }
            }

            @Override
            public void notifyReadCompleted(String response) {
                //Process response
                respModel = RejectionLotDetailsDecoder.decode(context, response);

                synchronized (RejectionLotDetailsTask.this){
                    RejectionLotDetailsTask.this.notify();
                }
            }
        });

        // The monitor is held from before the request starts, so a reply or socket error that
        // comes at once cannot notify before this thread waits.
        synchronized (this){
        try{
            //Get encoded string and pass on to socket connect
            String req = RejectionLotDetailsEncoder.encode(context,rejectionDetails,modelArrival);

            connectionManager.modifiedHandleRequest(req.getBytes());
        }catch(Exception ex){
            ex.printStackTrace();
            // Returns without waiting, since no listener callback will come for a request that was
            // never sent.
            isConnectionError = true;
            return;
        }

        //Wait for the response
            // Returns once a listener callback calls notify on this task.
            try {
                // wait releases the monitor, so the listener's synchronized notify can run.
                this.wait();
            } catch (Exception e){
                e.printStackTrace();
            }
        }
    }
}
