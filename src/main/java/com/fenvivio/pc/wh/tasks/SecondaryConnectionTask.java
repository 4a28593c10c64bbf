package com.fenvivio.pc.wh.tasks;

import android.content.Context;
import android.os.AsyncTask;

import com.fenvivio.pc.wh.listeners.ConnectionListener;
import com.fenvivio.pc.wh.listeners.RequestCallback;
import com.fenvivio.pc.wh.logs.Logger;
import com.fenvivio.pc.wh.models.UserModel;
import com.fenvivio.pc.wh.networkmanager.SecondaryRouteConnectionManager;
import com.fenvivio.pc.wh.parser.encoder.RegistrationEncoder;
import com.fenvivio.pc.wh.utils.Constants;

/**
 * Runs one request over the secondary route on a background thread and reports the result to the
 * RequestCallback on the main thread.
 */
public class SecondaryConnectionTask extends AsyncTask<UserModel, Void, Object> {

    private Context mContext;
    private RequestCallback callback;
    private boolean isConnectionError = false;
    private boolean isServerDown = false;
    private Object response;

    protected SecondaryConnectionTask(Context context, RequestCallback requestCallback) {
        this.mContext = context;
        this.callback = requestCallback;
        // A null callback is swapped for a no-op one, so later callback calls never need a null
        // check.
        if (this.callback == null)
            this.callback = new RequestCallback() {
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
        this.callback.onStart();
    }

    @Override
    protected Object doInBackground(UserModel... userModels) {
        SecondaryRouteConnectionManager mConnectionManager = new SecondaryRouteConnectionManager(mContext, new ConnectionListener() {
            @Override
            public void onReceivePacket(int totalReceived, int totalLength) {

            }

            @Override
            public void notifySocketError(boolean isServerDown) {
                // Only a socket error not flagged as server down counts as a connection error.
                if (!isServerDown)
                    isConnectionError = true;
                synchronized (SecondaryConnectionTask.this) {
                    SecondaryConnectionTask.this.notify();
                }
            }

            @Override
            public void notifyReadCompleted(String response) {
                SecondaryConnectionTask.this.response = response;
                synchronized (SecondaryConnectionTask.this) {
                    SecondaryConnectionTask.this.notify();
                }
            }
        });

        // The monitor is held from before the request starts, so a reply or socket error that
        // comes at once cannot notify before this thread waits.
        synchronized (this) {
        try {
            // A null first model sends a null payload. An encoding or send failure counts as a
            // connection error, and the task returns without waiting for the listener.
            mConnectionManager.modifiedHandleRequest(userModels[0] == null ? null : RegistrationEncoder.encode(userModels[0], mContext).getBytes());
        } catch (Exception e) {
            Logger.log(e);
            isConnectionError = true;
            return response;
        }

            // Blocks the background thread until the listener calls notify on this task, after a
            // socket error or a finished read.
            try {
                this.wait();

            } catch (Exception e) {
                Logger.log(e);
            }
        }

        // Still null when the listener reported a socket error.
        return response;
    }

    @Override
    protected void onPostExecute(Object object) {
        super.onPostExecute(object);
        // Server-down is checked first, so it wins when both flags are set.
        if (isServerDown) {
            this.callback.onError(Constants.ErrorCode.TC_ERROR_SERVER_DOWN, "");
        } else {
            if (isConnectionError) {
                this.callback.onError(-2222, "Connection error.");
            }
        }

        // onComplete runs in every case, even after onError, as in PrimaryConnectionTask: the
        // route callback decides there and closes its progress dialog. object is null when no
        // reply was read.
        this.callback.onComplete(object);
    }
}
