/*
 * Requests an OTP for a mobile number over the primary route and, if that route cannot connect,
 * tries the secondary route once. Each route method builds its own connection manager with a
 * listener. The listener either decodes the reply into the shared modelOtp or sets the error
 * flags, and then wakes the worker waiting on the task's monitor. doInBackground runs the primary
 * call and repeats it once on INCORRECT_RESPONSE. It falls back to the secondary route only when a
 * connection error was flagged. onPostExecute reports server down, then connection error, then any
 * code other than TC_FETCH_OTP as errors.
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
import com.fenvivio.pc.wh.models.ModelRegistration;
import com.fenvivio.pc.wh.models.ModelReportIssue;
import com.fenvivio.pc.wh.networkmanager.PrimaryRouteConnectionManager;
import com.fenvivio.pc.wh.networkmanager.SecondaryRouteConnectionManager;
import com.fenvivio.pc.wh.parser.decoder.DecoderFetchOtp;
import com.fenvivio.pc.wh.parser.encoder.EncoderFetchOtp;
import com.fenvivio.pc.wh.utils.Constants;

public class FetchOtpTask extends AsyncTask<Object, Void, ModelOtp> {

    private Context m_Context;
    private RequestCallback _callback;

    boolean isConnectionError = false;
    boolean isServerDown = false;

    ModelOtp modelOtp;
    /**
     * Within this class only setMobileNo is called on this model.
     */
    ModelRegistration modelRegistration = new ModelRegistration();

    private AppPreferences preferences;

    public FetchOtpTask(Context m_Context, RequestCallback callback) {
        _callback = callback;
        this.m_Context = m_Context;
        preferences = new AppPreferences(this.m_Context);

        if (_callback == null)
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
        super.onPreExecute();
        _callback.onStart();
    }

    @Override
    protected ModelOtp doInBackground(Object... params) {
        isConnectionError = false;

        // modelOtp holds the request at first, but the listener overwrites it with the decoded
        // reply. A later call therefore encodes whatever modelOtp holds at that moment.
        modelOtp = (ModelOtp) params[0];
        modelRegistration.setMobileNo(modelOtp.getMobileNumber());
        transactionNetworkCall();
        if (modelOtp != null) {
            // A single retry on INCORRECT_RESPONSE. The retry encodes the decoded reply model, not
            // the original request.
            if (modelOtp.getTc() == Constants.ErrorCode.INCORRECT_RESPONSE) {
                transactionNetworkCall();
            }
        }

        // Server down does not trigger the fallback, because notifySocketError(true) leaves
        // isConnectionError false. The flag is cleared first, so onPostExecute sees only the
        // secondary route's outcome.
        if (isConnectionError) {
            isConnectionError = false;
            secondaryTransactionCall();
        }

        return modelOtp;
    }

    /**
     * Follows the same send-and-wait protocol as transactionNetworkCall, but through
     * SecondaryRouteConnectionManager. Its listener writes the same shared fields.
     */
    private void secondaryTransactionCall() {

        {

            SecondaryRouteConnectionManager connectionManager = new SecondaryRouteConnectionManager(m_Context, new ConnectionListener() {
                @Override
                public void notifySocketError(boolean isServerDown) {
                    if (!isServerDown) {
                        isConnectionError = true;
                    }
                    FetchOtpTask.this.isServerDown = isServerDown;
                    synchronized (FetchOtpTask.this) {
                        FetchOtpTask.this.notify();
                    }

                }

                @Override
                public void notifyReadCompleted(String respData) {
                    // The decoded reply replaces the request model in the shared field.
                    modelOtp = DecoderFetchOtp.decode(m_Context, respData);
                    synchronized (FetchOtpTask.this) {
                        FetchOtpTask.this.notify();
                    }
                }

                @Override
                public void onReceivePacket(int packetLength, int totalLength) {
                    _callback.onProgress(totalLength, packetLength);
                }
            });

            // The monitor is held from before the request starts, so a reply or socket error that
            // comes at once cannot notify before this thread waits.
            synchronized (this) {
            try {
                String reqStr = EncoderFetchOtp.encode(m_Context, modelOtp);

                connectionManager.modifiedHandleRequest(reqStr.getBytes());

            } catch (Exception e) {
                Logger.log(e);
                isConnectionError = true;
                // An encoding or send failure marks a connection error and returns without waiting
                // for the listener.
                return;
            }

                try {
                    // Blocks with no timeout until a listener method calls notify.
                    wait();
                } catch (Exception e) {
                    Logger.log(e);
                }
            }
        }
    }

    /**
     * Primary-route request. It holds the monitor while sending, then waits for the listener's
     * notify.
     */
    private void transactionNetworkCall() {

        PrimaryRouteConnectionManager connectionManager = new PrimaryRouteConnectionManager(m_Context, new ConnectionListener() {
            @Override
            public void notifySocketError(boolean isServerDown) {
                if (!isServerDown) {
                    isConnectionError = true;
                }
                FetchOtpTask.this.isServerDown = isServerDown;
                synchronized (FetchOtpTask.this) {
                    FetchOtpTask.this.notify();
                }

            }

            @Override
            public void notifyReadCompleted(String respData) {
                modelOtp = DecoderFetchOtp.decode(m_Context, respData);
                synchronized (FetchOtpTask.this) {
                    FetchOtpTask.this.notify();
                }
            }

            @Override
            public void onReceivePacket(int packetLength, int totalLength) {
                _callback.onProgress(totalLength, packetLength);
            }
        });

        // The monitor is held from before the request starts, so a reply or socket error that
        // comes at once cannot notify before this thread waits.
        synchronized (this) {
        try {
            String reqStr = EncoderFetchOtp.encode(m_Context, modelOtp);

            connectionManager.modifiedHandleRequest(reqStr.getBytes());

        } catch (Exception e) {
            Logger.log(e);
            isConnectionError = true;
            return;
        }

            try {
                wait();
            } catch (Exception e) {
                Logger.log(e);
            }
        }
    }

    @Override
    protected void onPostExecute(ModelOtp returnValue) {
        if (isServerDown) {
            _callback.onError(Constants.ErrorCode.TC_ERROR_SERVER_DOWN, "");
        } else if (isConnectionError) {
            // The connection error is reported to the callback and through SMSHandler with code
            // 10014, using a text taken from string resources.
            _callback.onError(0, m_Context.getString(R.string.str_unnable_to_connect_to_server));
            SMSHandler.reportError(m_Context, new ModelReportIssue("10014", "Fetch OTP", "" + 0, m_Context.getString(R.string.str_unnable_to_connect_to_server)));
        } else {
            // String.valueOf never returns null, so success depends only on the code equalling
            // TC_FETCH_OTP.
            if (String.valueOf(returnValue.getTc()) == null || returnValue.getTc() == Constants.TransCodes.TC_FETCH_OTP) {
                _callback.onComplete(returnValue);
            } else {
                _callback.onError(returnValue.getTc(), returnValue.getErrorMessage());
                SMSHandler.reportError(m_Context, new ModelReportIssue("10014", "Fetch OTP", "" + returnValue.getTc(), returnValue
                        .getErrorMessage()));
            }
        }
        // super.onPostExecute runs after every branch here.
        super.onPostExecute(returnValue);
    }

}
