/*
 * Sends one arrival assaying request over a ConnectionManager on the background thread and blocks
 * until the listener reports a reply or a socket error. The reply is decoded into the assaying
 * field. Flags set by the listener (isConnectionError, isServerDown) and the reply's transaction
 * code then pick which RequestCallback method runs on the main thread, with connection and code
 * failures also reported by SMS. A reply whose code equals INCORRECT_RESPONSE triggers one more
 * attempt.
 */
package com.fenvivio.pc.wh.tasks;

import android.content.Context;
import android.os.AsyncTask;

import com.fenvivio.pc.wh.listeners.ConnectionListener;
import com.fenvivio.pc.wh.listeners.RequestCallback;
import com.fenvivio.pc.wh.logs.Logger;
import com.fenvivio.pc.wh.manager.sms.SMSHandler;
import com.fenvivio.pc.wh.models.ModelArrival;
import com.fenvivio.pc.wh.models.ModelReportIssue;
import com.fenvivio.pc.wh.networkmanager.ConnectionManager;
import com.fenvivio.pc.wh.parser.decoder.ArrivalAssayingDecoder;
import com.fenvivio.pc.wh.parser.encoder.ArrivalAssayingEncoder;
import com.fenvivio.pc.wh.utils.Constants;

public class ArrivalAssayingTask extends AsyncTask<Object, Void, ModelArrival> {

    private Context m_context;
    /**
     * Holds the request being sent; doInBackground replaces it with params[0], and its AID is used
     * in the SMS error reports.
     */
    private ModelArrival assayingRequest = new ModelArrival();
    /**
     * Set when sending fails, when decoding the reply throws, or when the socket reports an error
     * that is not server down.
     */
    private boolean isConnectionError = false;
    private RequestCallback m_callback;

    /**
     * Taken from the socket error callback's flag; checked first in onPostExecute, so it wins over
     * a connection error.
     */
    private boolean isServerDown = false;

    /**
     * Starts as the constructor argument and is overwritten by each decoded reply; it is the value
     * handed to onPostExecute.
     */
    private ModelArrival assaying;

    public ArrivalAssayingTask(Context m_context, RequestCallback m_callback, ModelArrival assaying) {
        this.m_context = m_context;
        this.m_callback = m_callback;
        this.assaying = assaying;
        // A null callback is swapped for a no-op one, so every later call can skip null checks.
        if(this.m_callback == null) {
            this.m_callback = new RequestCallback() {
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
        super.onPreExecute();
        m_callback.onStart();
    }

    @Override
    protected ModelArrival doInBackground(Object... params) {
        // params[0] must be a ModelArrival, or the cast throws.
        assayingRequest = (ModelArrival)params[0];


        transactionNetworkCall();

        // Retries once only; the second reply is returned whatever its code.
        if(assaying != null && assaying.getTransCode()==Constants.ErrorCode.INCORRECT_RESPONSE){
            transactionNetworkCall();
        }


        return assaying;
    }

    @Override
    protected void onPostExecute(ModelArrival model) {

        if(isServerDown){
            m_callback.onError(Constants.ErrorCode.TC_ERROR_SERVER_DOWN, "");
        }else if (isConnectionError) {
            m_callback.onError(0, "Connection Error.");
            SMSHandler.reportError(m_context, new ModelReportIssue("9065", ""+assayingRequest.getAID(), "0", "Connection Error."));
        }else if(model.getTransCode()!=Constants.API.TC_ARRIVAL_ASSAYING){
            m_callback.onError(model.getTransCode(), model.getErrorMsg());
            SMSHandler.reportError(m_context, new ModelReportIssue("9065", ""+assayingRequest.getAID(), ""+model.getTransCode(), model.getErrorMsg()));
        } else {
            m_callback.onComplete(model);
            super.onPostExecute(model);
        }
    }

    private void transactionNetworkCall()
    {
        ConnectionManager l_ConnectionManager = new ConnectionManager(m_context, new ConnectionListener() {
            @Override
            public void onReceivePacket(int max, int current) {
                m_callback.onProgress(current, max);
            }

            @Override
            public void notifySocketError(boolean val) {
                // val true means the server is down, and false marks a connection error; either
                // way the waiting thread is woken.
                if(!val) {
                    isConnectionError = true;
                }
                isServerDown = val;
                synchronized (ArrivalAssayingTask.this) {
                    ArrivalAssayingTask.this.notify();
                }

            }

            @Override
            public void notifyReadCompleted(String in_message) {
                try {
                    // A decoding exception is treated as a connection error, and the waiter is
                    // still notified so doInBackground does not hang.
                    assaying = ArrivalAssayingDecoder.decode(in_message);
                    if (assaying != null) {
                        int l_TransactionCode = assaying.getTransCode();
                    }

                    synchronized (ArrivalAssayingTask.this) {
                        ArrivalAssayingTask.this.notify();
                    }
                } catch (Exception e) {
                    isConnectionError = true;
                    Logger.log(e);
                    synchronized (ArrivalAssayingTask.this) {
                        ArrivalAssayingTask.this.notify();
                    }
                }
            }
        });

        // The monitor is held from before the request starts, so a reply or socket error that
        // comes at once cannot notify before this thread waits.
        synchronized (this)
        {
        try
        {
            l_ConnectionManager.modifiedHandleRequest((ArrivalAssayingEncoder.encode(m_context, assayingRequest)).getBytes());
        }
        catch (Exception e)
        {
            // Returning here skips the wait and leaves assaying unchanged.
            isConnectionError = true;
            e.printStackTrace();
            return;
        }

            try
            {
                // If result is not notified then wait
                this.wait();
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
    }
}
