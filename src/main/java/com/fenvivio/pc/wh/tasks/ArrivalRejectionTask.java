/*
 * Sends a list of arrival rejection records one at a time, each over its own ConnectionManager,
 * blocking after each send until the listener reports a reply or a socket error. Only records
 * whose status is empty or "SAVED" are sent. A reply carrying TC_ARRIVAL_REJECTION is marked
 * "COMPLETED" and written to the database. The loop stops at the first connection error or other
 * reply code. rejectionDetails holds the last record or reply, and it decides both the single
 * retry and the callback chosen in onPostExecute.
 */
package com.fenvivio.pc.wh.tasks;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.fenvivio.pc.wh.database.DatabaseUtils;
import com.fenvivio.pc.wh.listeners.ConnectionListener;
import com.fenvivio.pc.wh.listeners.RequestCallback;
import com.fenvivio.pc.wh.manager.sms.SMSHandler;
import com.fenvivio.pc.wh.models.ModelRejectionDetails;
import com.fenvivio.pc.wh.models.ModelReportIssue;
import com.fenvivio.pc.wh.networkmanager.ConnectionManager;
import com.fenvivio.pc.wh.parser.decoder.DecodeRejectArrivalResp;
import com.fenvivio.pc.wh.parser.encoder.ArrivalAssayingRejectionEncoder;

import java.text.ParseException;
import java.util.ArrayList;
import com.fenvivio.pc.wh.utils.Constants;

public class ArrivalRejectionTask extends AsyncTask<Object, Void, ModelRejectionDetails> {

    private Context context;
    private boolean isConnectionError = false;
    private RequestCallback callback;
    /**
     * Plays two roles: first the record being sent, then the decoded reply that overwrites it.
     */
    ModelRejectionDetails rejectionDetails;
    ArrayList<ModelRejectionDetails> details;

    private boolean isServerDown = false;

    public ArrivalRejectionTask(Context context, RequestCallback callback, ArrayList<ModelRejectionDetails> details) {
        this.context = context;
        this.callback = callback;
        this.details = details;
        if(this.callback == null) {
            this.callback = new RequestCallback() {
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
        callback.onStart();
        super.onPreExecute();
    }

    @Override
    protected ModelRejectionDetails doInBackground(Object... params) {

        // The list passed to execute replaces the one given to the constructor.
        details = (ArrayList<ModelRejectionDetails>)params[0];

        transactionNetworkCall();

        // One retry of the whole loop, which resends every record whose status is still empty or
        // "SAVED".
        if(rejectionDetails != null && rejectionDetails.getTc() == Constants.ErrorCode.INCORRECT_RESPONSE){
            transactionNetworkCall();
        }

        return rejectionDetails;
    }

    @Override
    protected void onPostExecute(ModelRejectionDetails model) {
        if(isServerDown){
            callback.onError(Constants.ErrorCode.TC_ERROR_SERVER_DOWN, "");
        }else if (isConnectionError){
            callback.onError(0, "Connection Error.");
            // Uses the first record's dispatch ID, so the list must hold at least one entry here.
            SMSHandler.reportError(context, new ModelReportIssue("9064", ""+details.get(0).getDispatchID(), "0", "Connection Error."));
        }else if(rejectionDetails!=null && rejectionDetails.getTc()!=Constants.API.TC_ARRIVAL_REJECTION){
            callback.onError(rejectionDetails.getTc(), rejectionDetails.getErrorMsg());
        } else {
            callback.onComplete(model);
            super.onPostExecute(model);
        }
    }

    private void transactionNetworkCall() {
        // If the list is empty, the result is this fresh model; if every record is skipped, it is
        // the last record.
        rejectionDetails = new ModelRejectionDetails();
        for (int i = 0; i < details.size(); i++) {
            try {
                rejectionDetails = details.get(i);
                // For example, a record with status "COMPLETED" is skipped and no request goes out
                // for it, while "saved" in any letter case is sent.
                if (TextUtils.isEmpty(rejectionDetails.getStatus()) || rejectionDetails.getStatus().equalsIgnoreCase("SAVED")) {
                    String encodedData = ArrivalAssayingRejectionEncoder.encode(context, rejectionDetails);
                    ConnectionManager l_ConnectionManager = new ConnectionManager(context, new ConnectionListener() {
                        @Override
                        public void onReceivePacket(int max, int current) {
                            callback.onProgress(current, max);
                        }

                        @Override
                        public void notifySocketError(boolean val) {
                            if(!val) {
                                isConnectionError = true;
                            }
                            isServerDown = val;
                            synchronized (ArrivalRejectionTask.this) {
                                ArrivalRejectionTask.this.notify();
                            }

                        }

                        @Override
                        public void notifyReadCompleted(String in_message) {
                            // The decoded reply replaces the record in rejectionDetails before the
                            // code check below.
                            rejectionDetails = DecodeRejectArrivalResp.decode(context, in_message);

                            try {
                                // On the expected code, both the dispatch rejection status and the
                                // assaying status for that dispatch ID are set to "COMPLETED"; a
                                // ParseException from these updates is logged and the waiter is
                                // still woken.
                                if (rejectionDetails.getTc() == Constants.API.TC_ARRIVAL_REJECTION) {
                                    rejectionDetails.setStatus("COMPLETED");
                                    DatabaseUtils.UpdateDispatchRejectionStatus(context, rejectionDetails);

                                    DatabaseUtils.updatedAssayingStatus(context, rejectionDetails.getDispatchID(), rejectionDetails.getStatus());
                                }
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }


                            synchronized (ArrivalRejectionTask.this) {
                                ArrivalRejectionTask.this.notify();
                            }

                        }
                    });

                    // The monitor is held from before the request starts, so a reply or socket error that
                    // comes at once cannot notify before this thread waits.
                    synchronized (this) {
                    try {
                        l_ConnectionManager.modifiedHandleRequest(encodedData.getBytes());
                    } catch (Exception e) {
                        e.printStackTrace();
                        isConnectionError = true;
                        // A failed send ends the whole loop, so later records are not attempted.
                        break;
                    }

                        try {
                            // If result is not notified then wait
                            this.wait();
                            // Checked after waking: a connection error or an unexpected reply code
                            // stops the loop and leaves that reply in rejectionDetails for
                            // onPostExecute.
                            if (isConnectionError) {
                                break;
                            } else if (rejectionDetails != null && rejectionDetails.getTc() != Constants.API.TC_ARRIVAL_REJECTION) {
                                break;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                }
            } catch (Exception e) {
                // Any other failure for this record, such as an encoding error, is treated as a
                // connection error and ends the loop.
                e.printStackTrace();
                isConnectionError = true;
                break;
            }

        }
    }
}
