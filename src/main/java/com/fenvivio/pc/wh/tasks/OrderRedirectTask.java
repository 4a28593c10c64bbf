/*
 * Sends a DO redirection request for a receipt detail and reports the decoded reply through a
 * RequestCallback. doInBackground takes the request from params[0], runs one blocking network call
 * and repeats it once on INCORRECT_RESPONSE. That call builds a ConnectionManager whose listener
 * either decodes the reply into orderModel or sets the connection flags, then wakes the worker
 * waiting on the task's monitor. The request and the reply live in separate fields, so a retry
 * resends the same request. onPostExecute checks server down, then connection error, then whether
 * the code is TC_DO_REDIRECTION.
 */
package com.fenvivio.pc.wh.tasks;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.fenvivio.pc.wh.listeners.ConnectionListener;
import com.fenvivio.pc.wh.listeners.RequestCallback;
import com.fenvivio.pc.wh.manager.sms.SMSHandler;
import com.fenvivio.pc.wh.models.ModelReceiptDetail;
import com.fenvivio.pc.wh.models.ModelReportIssue;
import com.fenvivio.pc.wh.networkmanager.ConnectionManager;
import com.fenvivio.pc.wh.parser.decoder.DORedirectionDecoder;
import com.fenvivio.pc.wh.parser.encoder.DORedirectionEncoder;
import com.fenvivio.pc.wh.utils.Constants;

public class OrderRedirectTask extends AsyncTask<Object, Void, ModelReceiptDetail> {

    private Context mContext;

    private ModelReceiptDetail orderModel;
    /**
     * This starts as an empty model and is replaced in doInBackground. onPostExecute reads its DID
     * for the SMS reports.
     */
    private ModelReceiptDetail orderModelRequest = new ModelReceiptDetail();
    private RequestCallback _callback;

    private boolean isConnectionError = false;
    private boolean isServerDown = false;

    public OrderRedirectTask(Context m_Context, RequestCallback callback) {
        this.mContext = m_Context;
        this._callback = callback;

        if (callback == null)
            _callback = new RequestCallback() {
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
    }

    @Override
    protected void onPreExecute() {
        _callback.onStart();
        super.onPreExecute();
    }

    @Override
    protected ModelReceiptDetail doInBackground(Object... params) {
        // execute must receive a ModelReceiptDetail as its first argument.
        orderModelRequest = (ModelReceiptDetail) params[0];
        isConnectionError = false;
        transactionNetworkCall();

        // orderModel is null when no reply was decoded, so the retry check is skipped after a
        // socket error.
        if (orderModel != null)
            if (orderModel.getTrancCode() == Constants.ErrorCode.INCORRECT_RESPONSE) {
                transactionNetworkCall();
            }

        return orderModel;
    }

    @Override
    protected void onPostExecute(ModelReceiptDetail result) {
        if (isServerDown) {
            _callback.onError(Constants.ErrorCode.TC_ERROR_SERVER_DOWN, "");
        } else if (isConnectionError) {
            _callback.onError(0, "Connection Error.");
            // Connection failures are reported through SMSHandler with code 9064 and the request's
            // DID, because no reply exists.
            SMSHandler.reportError(mContext, new ModelReportIssue("9064", orderModelRequest.getDID() + "", "" + 0, "Connection Error."));
        } else {
            // Any code other than TC_DO_REDIRECTION counts as a failure and is reported with the
            // reply's code and message.
            if (result.getTrancCode() != Constants.API.TC_DO_REDIRECTION) {
                _callback.onError(result.getTrancCode(), result.getErrorMsg());
                SMSHandler.reportError(mContext, new ModelReportIssue("9064", orderModelRequest.getDID() + "", result.getTrancCode() + "", result.getErrorMsg()));
            } else {
                _callback.onComplete(result);
                super.onPostExecute(result);
            }
        }
    }

    /**
     * Each call creates a new ConnectionManager and listener. Only orderModel and the two flags
     * are shared with the worker.
     */
    private void transactionNetworkCall() {
        ConnectionManager connectionManager = new ConnectionManager(mContext, new ConnectionListener() {
            @Override
            public void onReceivePacket(int packetLength, int totalLength) {
                _callback.onProgress(totalLength, packetLength);
            }

            @Override
            public void notifySocketError(boolean isServerDown) {
                if (!isServerDown) {
                    isConnectionError = true;
                }
                OrderRedirectTask.this.isServerDown = isServerDown;
                synchronized (OrderRedirectTask.this) {
                    OrderRedirectTask.this.notify();
                }
            }

            @Override
            public void notifyReadCompleted(String respData) {
                // The raw reply is logged at debug level before decoding.
                Log.d("reg decode",""+respData);
                orderModel = DORedirectionDecoder.decode(respData);
                synchronized (OrderRedirectTask.this) {
                    OrderRedirectTask.this.notify();
                }
            }
        });

        // The monitor is held from before the request starts, so a reply or socket error that
        // comes at once cannot notify before this thread waits.
        synchronized (this) {
        try {
            String requestStr = DORedirectionEncoder.encode(mContext, orderModelRequest);

            connectionManager.modifiedHandleRequest(requestStr.getBytes());
        } catch (Exception e) {
            e.printStackTrace();
            isConnectionError = true;
            // If encoding or sending throws, the method returns without waiting and the monitor is
            // released on exit.
            return;
        }
            try {
                // Blocks with no timeout until the listener calls notify.
                wait();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
