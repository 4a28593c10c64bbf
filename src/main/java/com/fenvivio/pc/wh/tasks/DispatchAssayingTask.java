/*
 * Sends an assaying request for a dispatch on a background thread and reports the decoded reply
 * through a RequestCallback, with an SMSHandler report on failure. The request model comes from
 * doInBackground's first argument. transactionNetworkCall encodes it, starts a ConnectionManager
 * request and waits on the task's monitor until the listener decodes the reply into assaying or
 * flags an error. The assaying field holds first the constructor argument and then the decoded
 * reply, and it is what doInBackground returns, with one repeat made when the reply code is
 * INCORRECT_RESPONSE.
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
import com.fenvivio.pc.wh.parser.encoder.DispatchAssayingEncoder;
import com.fenvivio.pc.wh.utils.Constants;

public class DispatchAssayingTask extends AsyncTask<Object, Void, ModelArrival> {

    /**
     * Holds the model sent to the server; doInBackground replaces this initial empty model with
     * its first argument, and onPostExecute reads its AID for error reports.
     */
    private ModelArrival assayingRequest = new ModelArrival();
    private boolean isConnectionError = false;
    private boolean isServerDown = false;
    private RequestCallback m_callback;
    /**
     * Starts as the constructor argument and is overwritten by the decoded reply, so it may still
     * hold the constructor's model when no reply was decoded.
     */
    private ModelArrival assaying;
    private Context m_context;

    public DispatchAssayingTask(Context context, RequestCallback callback, ModelArrival assaying) {
        m_context = context;
        m_callback = callback;
        this.assaying = assaying;
        if (m_callback == null) {
            m_callback = new RequestCallback() {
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
        super.onPreExecute();
        m_callback.onStart();

    }

    @Override
    protected ModelArrival doInBackground(Object... objects) {
        assayingRequest = (ModelArrival) objects[0];
        transactionNetworkCall();
        // Only an INCORRECT_RESPONSE code leads to one repeat request, whose decoded reply
        // replaces assaying.
        if (assaying != null) {
            if (assaying.getTransCode() == Constants.ErrorCode.INCORRECT_RESPONSE) {
                transactionNetworkCall();
            }
        }
        return assaying;
    }

    @Override
    protected void onPostExecute(ModelArrival respons) {
        // Checks run in order: server down, then connection error, then a reply code other than
        // TC_ARRIVAL_ASSAYING; only a reply with that code reaches onComplete.
        if (isServerDown)
            m_callback.onError(Constants.ErrorCode.TC_ERROR_SERVER_DOWN, "");
        else if (isConnectionError) {
            m_callback.onError(0, "Connection Error.");
            // The failure report carries the task's fixed report code, the request's AID and 0 as
            // the error code.
            SMSHandler.reportError(m_context, new ModelReportIssue("9065", assayingRequest.getAID() + "",
                    "0", "Connection Error."));

        } else if (respons.getTransCode() != Constants.API.TC_ARRIVAL_ASSAYING) {
            m_callback.onError(respons.getTransCode(), respons.getErrorMsg());
            SMSHandler.reportError(m_context, new ModelReportIssue("9065", assayingRequest.getAID() + "",
                    respons.getTransCode() + "", respons.getErrorMsg()));

        } else {
            m_callback.onComplete(respons);
            super.onPostExecute(respons);
        }
    }

    private void transactionNetworkCall() {
        ConnectionManager manager = new ConnectionManager(m_context, new ConnectionListener() {
            @Override
            public void onReceivePacket(int totalPacket, int chunksRead) {
                // chunksRead is passed as onProgress's first argument and totalPacket as its
                // second.
                m_callback.onProgress(chunksRead, totalPacket);
            }

            @Override
            public void notifySocketError(boolean isServerDown) {
                if (!isServerDown) {
                    isConnectionError = true;

                }
                DispatchAssayingTask.this.isServerDown = isServerDown;
                synchronized (DispatchAssayingTask.this) {
                    DispatchAssayingTask.this.notify();
                }
            }

            @Override
            public void notifyReadCompleted(String data) {
                // A decode failure is treated like a connection error; both branches call notify,
                // so the waiting thread is released either way.
                try {
                    assaying = ArrivalAssayingDecoder.decode(data);
                    if (assaying != null) {
                        assaying.getTransCode();
                    }
                    synchronized (DispatchAssayingTask.this) {
                        DispatchAssayingTask.this.notify();
                    }
                } catch (Exception ex) {
                    isConnectionError = true;
                    Logger.log(ex);
                    synchronized (DispatchAssayingTask.this) {
                        DispatchAssayingTask.this.notify();
                    }
                }
            }
        });
        // The monitor is held from before the request starts, so a reply or socket error that
        // comes at once cannot notify before this thread waits.
        synchronized (this) {
        try {
            String data = DispatchAssayingEncoder.encode(m_context, assayingRequest);
            manager.modifiedHandleRequest(data.getBytes());
        } catch (Exception e) {
            // An encode or send failure means no listener call will follow, so the method returns
            // without waiting.
            isConnectionError = true;
            e.printStackTrace();
            return;
        }

            try {
                // wait releases the monitor until a listener method calls notify; an interrupt is
                // only printed.
                wait();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
