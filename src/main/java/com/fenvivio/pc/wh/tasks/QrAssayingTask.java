/*
 * Sends one QR assaying request on a background thread and reports the result through a
 * RequestCallback on the UI thread. transactionNetworkCall encodes the request and hands it to a
 * ConnectionManager, then blocks on the task's monitor until a listener callback wakes it.
 * Listener callbacks write state that doInBackground and onPostExecute read: the decoded arrival
 * (also saved to the database) and the two error flags. A reply whose trans code is
 * INCORRECT_RESPONSE causes exactly one resend. onPostExecute turns the flags and trans code into
 * one callback outcome, and sends an SMS error report on failures other than server-down.
 */
package com.fenvivio.pc.wh.tasks;

import android.content.Context;
import android.os.AsyncTask;

import com.fenvivio.pc.wh.database.DatabaseUtils;
import com.fenvivio.pc.wh.listeners.ConnectionListener;
import com.fenvivio.pc.wh.listeners.RequestCallback;
import com.fenvivio.pc.wh.logs.Logger;
import com.fenvivio.pc.wh.manager.sms.SMSHandler;
import com.fenvivio.pc.wh.models.ModelArrival;
import com.fenvivio.pc.wh.models.ModelRejectionDetails;
import com.fenvivio.pc.wh.models.ModelReportIssue;
import com.fenvivio.pc.wh.models.QRAssayingModel;
import com.fenvivio.pc.wh.networkmanager.ConnectionManager;
import com.fenvivio.pc.wh.parser.decoder.QRAssayingDecoder;
import com.fenvivio.pc.wh.parser.encoder.QRAssayingEncoder;

import java.util.ArrayList;
import com.fenvivio.pc.wh.utils.Constants;

public class QrAssayingTask extends AsyncTask<Object, Void, ModelArrival> {
    /**
     * Holds the arrival passed to the constructor until a reply is decoded, so if no reply arrives
     * this original object is what doInBackground returns.
     */
    private ModelArrival assaying;

    /**
     * Replaced by a no-op callback when null, so later calls need no null checks.
     */
    private RequestCallback m_callback;

    private Context m_context;

    /**
     * The arrival sent to the server, taken from params[0]; its AID goes into the SMS error
     * reports.
     */
    private ModelArrival assayingRequest;
    private boolean isConnectionError = false;
    private boolean isServerDown = false;
    private final String mode;
    private final ArrayList<QRAssayingModel> qrList;
    private ArrayList<ModelRejectionDetails> rejectionDetails;

    public QrAssayingTask(Context context, RequestCallback callback, ModelArrival assaying, String mode, ArrayList<QRAssayingModel> qrList, ArrayList<ModelRejectionDetails> rejectionDetails)
    {
        m_context = context;
        m_callback = callback;
        this.assaying = assaying;
        this.mode = mode;
        this.rejectionDetails = rejectionDetails;
        this.qrList = qrList;

        if (m_callback == null)
            m_callback = new RequestCallback() {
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

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        m_callback.onStart();
    }

    @Override
    protected ModelArrival doInBackground(Object... params) {
        assayingRequest = (ModelArrival) params[0];

        transactionNetworkCall();

        // The check reads the decoded arrival; the second call overwrites assaying with the new
        // reply.
        if(assaying != null && assaying.getTransCode() == Constants.ErrorCode.INCORRECT_RESPONSE) //retry once for this code
            transactionNetworkCall();

        return assaying;
    }

    @Override
    protected void onPostExecute(ModelArrival result) {
        // Order matters: server-down wins over connection error, and both are checked before
        // result is read. For example, notifySocketError(false) sets only isConnectionError and
        // leads to the "Connection Error." branch with an SMS, while notifySocketError(true) leads
        // to the server-down error without one.
        if(isServerDown) {
            m_callback.onError(Constants.ErrorCode.TC_ERROR_SERVER_DOWN, "");
        } else if(isConnectionError) {
            m_callback.onError(0, "Connection Error.");

            //Send SMS
            SMSHandler.reportError(m_context, new ModelReportIssue("9068", assayingRequest.getAID()+"", "0", "Connection Error."));
        } else if(result.getTransCode() != Constants.API.TC_QR_ASSAYING){
            m_callback.onError(result.getTransCode(), result.getErrorMsg());

            //Send SMS
            SMSHandler.reportError(m_context, new ModelReportIssue("9068", assayingRequest.getAID()+"", result.getTransCode()+"", result.getErrorMsg()));
        } else {
            m_callback.onComplete(result);
            super.onPostExecute(result);
        }
    }

    private void transactionNetworkCall()
    {
        ConnectionManager mConnection = new ConnectionManager(m_context, new ConnectionListener() {
            @Override
            public void onReceivePacket(int count, int size) {
                // Passes the listener's size as received and its count as total.
                m_callback.onProgress(size , count);
            }

            @Override
            public void notifySocketError(boolean isServerDown) {
                // Only a non-server-down socket error counts as a connection error; a server-down
                // error is kept in its own flag.
                if(!isServerDown)
                    isConnectionError = true;
                QrAssayingTask.this.isServerDown = isServerDown;
                synchronized (QrAssayingTask.this){
                    QrAssayingTask.this.notify();
                }
            }

            @Override
            public void notifyReadCompleted(String response) {
                try {

                    // Decoding and the database write happen before notify, so the waiting thread
                    // sees the stored result when it wakes.
                    assaying = QRAssayingDecoder.decode(m_context,response,assayingRequest);

                    DatabaseUtils.insertOrUpdateArrivalDetails(m_context, assaying);

                    synchronized (QrAssayingTask.this) {
                        QrAssayingTask.this.notify();
                    }
                }catch (Exception e){
                    // A decode or database failure is reported as a connection error, and notify
                    // still runs so the waiting thread is not left blocked.
                    isConnectionError = true;
                    Logger.log(e);
                    synchronized (QrAssayingTask.this) {
                        QrAssayingTask.this.notify();
                    }
                }
            }
        });

        // The monitor is held from before the request starts, so a reply or socket error that
        // comes at once cannot notify before this thread waits.
        synchronized (this) {
        try {
            String req = QRAssayingEncoder.encode(m_context,assayingRequest,mode,qrList,rejectionDetails);
            mConnection.modifiedHandleRequest(req.getBytes());
        } catch (Exception e) {
            // Returns without waiting, since no callback will come for a request that never
            // started.
            isConnectionError=true;
            e.printStackTrace();
            return;
        }

            try {
                // wait releases the monitor, so the listener's synchronized notify can run, and
                // returns once one of the callbacks wakes this thread.
                this.wait();
            } catch (Exception e){
                e.printStackTrace();
            }
        }

    }
}
