/*
 * Submits an OTP on a background thread, first over the primary route and, after a connection
 * error, over the secondary route, then reports one outcome to a RequestCallback. Each route call
 * builds a connection manager whose listener decodes the reply into the shared modelOtp, records
 * socket errors in two flags, and notifies the task's monitor so the blocked background thread
 * resumes. onPostExecute reads those flags and the decoded model to choose between onError and
 * onComplete.
 */
package com.fenvivio.pc.wh.tasks;

import android.content.Context;
import android.os.AsyncTask;

import com.fenvivio.pc.wh.R;
import com.fenvivio.pc.wh.database.AppPreferences;
import com.fenvivio.pc.wh.listeners.ConnectionListener;
import com.fenvivio.pc.wh.listeners.RequestCallback;
import com.fenvivio.pc.wh.logs.Logger;
import com.fenvivio.pc.wh.manager.sms.SMSHandler;
import com.fenvivio.pc.wh.models.ModelOtp;
import com.fenvivio.pc.wh.models.ModelReportIssue;
import com.fenvivio.pc.wh.networkmanager.PrimaryRouteConnectionManager;
import com.fenvivio.pc.wh.networkmanager.SecondaryRouteConnectionManager;
import com.fenvivio.pc.wh.parser.decoder.DecoderSubmitOtp;
import com.fenvivio.pc.wh.parser.encoder.EncoderSubmitOtp;
import com.fenvivio.pc.wh.utils.Constants;

public class SendOtpTask extends AsyncTask<Object, Void, ModelOtp> {
    private RequestCallback _callback;
    /**
     * Holds the model passed to execute until a reply arrives, then the decoded reply, so each
     * later request encodes whatever it holds at that moment.
     */
    ModelOtp modelOtp;
    boolean isConnectionError = false;
    /**
     * isServerDown is set by either route's socket listener and wins over isConnectionError in
     * onPostExecute; isConnectionError is set only for socket errors that are not server-down, or
     * when encoding or sending throws.
     */
    boolean isServerDown = false;
    private Context m_Context;
    private AppPreferences preferences;

    public SendOtpTask(Context mContext, RequestCallback callback) {
        this._callback = callback;
        this.m_Context = mContext;
        preferences = new AppPreferences(m_Context);
        // A null callback becomes one that ignores every event, so later code calls _callback
        // without null checks.
        if (this._callback == null)
            this._callback = new RequestCallback() {
                @Override
                public void onStart() {

                }

                @Override
                public void onProgress(int current, int total) {

                }

                @Override
                public void onComplete(Object object) {

                }

                @Override
                public void onError(int statusCode, String errorMsg) {

                }
            };
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        _callback.onStart();
    }

    @Override
    protected ModelOtp doInBackground(Object... objects) {
        isConnectionError = false;
        modelOtp = (ModelOtp) objects[0];
        transactionNetworkCall();
        if (modelOtp != null) {
            // A reply with transaction code INCORRECT_RESPONSE gets exactly one more primary
            // attempt, which encodes the decoded reply now held in modelOtp.
            if (modelOtp.getTc() == Constants.ErrorCode.INCORRECT_RESPONSE) {
                transactionNetworkCall();
            }
        }
        // A connection error left after the primary attempts switches to the secondary route once;
        // the flag is cleared first, so only the secondary result decides whether a connection
        // error is reported.
        if (isConnectionError) {
            isConnectionError = false;
            secondaryTransactionCall();
        }
        return modelOtp;
    }

    /**
     * Sends the current model over the secondary route and blocks until its listener reports a
     * reply or a socket error.
     */
    private void secondaryTransactionCall() {
        SecondaryRouteConnectionManager mConnectionManager = new SecondaryRouteConnectionManager(m_Context, new ConnectionListener() {
            @Override
            public void notifyReadCompleted(String s) {
                modelOtp = DecoderSubmitOtp.decode(m_Context, s);
                synchronized (SendOtpTask.this) {
                    SendOtpTask.this.notify();
                }
            }

            @Override
            public void notifySocketError(boolean isServerDown) {
                // A server-down error sets only isServerDown, so it is reported as
                // TC_ERROR_SERVER_DOWN rather than as the generic connection message.
                if (!isServerDown)
                    isConnectionError = true;
                SendOtpTask.this.isServerDown = isServerDown;
                synchronized (SendOtpTask.this) {
                    SendOtpTask.this.notify();
                }
            }

            @Override
            public void onReceivePacket(int totalReceived, int totalLength) {
                _callback.onProgress(totalLength, totalReceived);
            }
        });

        // The monitor is held from before the request starts, so a reply or socket error that
        // comes at once cannot notify before this thread waits.
        synchronized (this) {
        try {
            mConnectionManager.modifiedHandleRequest(EncoderSubmitOtp.encode(m_Context, modelOtp).getBytes());

        } catch (Exception e) {
            Logger.log(e);
            isConnectionError = true;
            return;
        }

            try {
                this.wait();

            } catch (Exception e) {
                Logger.log(e);
            }
        }
    }


    /**
     * Sends the encoded model over the primary route and blocks until the listener decodes a reply
     * or reports a socket error; if encoding or sending throws, a connection error is marked
     * without waiting.
     */
    private void transactionNetworkCall() {
        PrimaryRouteConnectionManager mConnectionManager = new PrimaryRouteConnectionManager(m_Context, new ConnectionListener() {
            @Override
            public void onReceivePacket(int totalReceived, int totalLength) {
                _callback.onProgress(totalLength, totalReceived);
            }

            @Override
            public void notifySocketError(boolean isServerDown) {
                if (!isServerDown)
                    isConnectionError = true;
                SendOtpTask.this.isServerDown = isServerDown;

                synchronized (SendOtpTask.this) {
                    SendOtpTask.this.notify();
                }

            }

            @Override
            public void notifyReadCompleted(String response) {
                modelOtp = DecoderSubmitOtp.decode(m_Context, response);
                synchronized (SendOtpTask.this) {
                    SendOtpTask.this.notify();
                }
            }
        });

        // The monitor is held from before the request starts, so a reply or socket error that
        // comes at once cannot notify before this thread waits.
        synchronized (this) {
        try {
            mConnectionManager.modifiedHandleRequest(EncoderSubmitOtp.encode(m_Context, modelOtp).getBytes());
        } catch (Exception e) {
            Logger.log(e);
            isConnectionError = true;
            return;
        }

            try {
                this.wait();
            } catch (Exception e) {
                Logger.log(e);
            }
        }
    }

    @Override
    protected void onPostExecute(ModelOtp model) {
        // Exactly one outcome is reported, checked in order: server down, connection error, then
        // the transaction code; only a code equal to TC_SUBMIT_OTP reaches onComplete, so
        // onComplete never follows onError here.
        if (isServerDown) {
            this._callback.onError(Constants.ErrorCode.TC_ERROR_SERVER_DOWN, "");
        } else {
            if (isConnectionError) {
                // Connection failures and unexpected codes are also reported through SMSHandler
                // under issue 10015, with status 0 for a connection failure and the received code
                // otherwise.
                this._callback.onError(0, m_Context.getString(R.string.str_unnable_to_connect_to_server));
                SMSHandler.reportError(m_Context, new ModelReportIssue("10015", "Fetch OTP", "0", m_Context.getString(R.string.str_unnable_to_connect_to_server)));
            } else {
                if ((String.valueOf(model.getTc()) != null) && (model.getTc() != Constants.TransCodes.TC_SUBMIT_OTP)) {
                    this._callback.onError(model.getTc(), model.getErrorMessage());
                    SMSHandler.reportError(m_Context, new ModelReportIssue("10015", "Fetch OTP", "" + model.getTc(), model.getErrorMessage()));
                } else this._callback.onComplete(model);
            }
        }
        super.onPostExecute(model);
    }

}
