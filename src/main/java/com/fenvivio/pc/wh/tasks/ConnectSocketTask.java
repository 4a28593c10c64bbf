/*
 * Opens the server connection by calling modifiedHandleRequest with no payload, and the task
 * itself serves as the ConnectionListener. The background thread holds the task's monitor and
 * waits unless the manager reports the fetch already complete; either a read or a socket error
 * wakes it. Failures only clear l_No_NetworkException, which onPostExecute turns into an error
 * callback.
 */
package com.fenvivio.pc.wh.tasks;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.fenvivio.pc.wh.listeners.ConnectionListener;
import com.fenvivio.pc.wh.listeners.RequestCallback;
import com.fenvivio.pc.wh.networkmanager.ConnectionManager;

import java.io.IOException;

public class ConnectSocketTask extends AsyncTask<Void, Void, Void> implements ConnectionListener {

    private Context m_Context;
    String response = "";
    private ProgressDialog l_ProgressDialog;
    private ConnectionManager m_ConnectionManager;
    private RequestCallback m_Callback;
    public static int count = 0;
    /**
     * Stays true until an IOException or a socket error is seen.
     */
    boolean l_No_NetworkException = true;
    private boolean isSilentLoginMode = false;

    public ConnectSocketTask(Context context, RequestCallback callback, boolean isSilentLoginMode) {
        m_Context = context;
        m_Callback = callback;
        if(m_Callback == null) {
            m_Callback = new RequestCallback() {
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
        this.isSilentLoginMode = isSilentLoginMode;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        m_Callback.onStart();
    }

    @Override
    protected Void doInBackground(Void... params) {
        this.m_ConnectionManager = new ConnectionManager(m_Context, this);
        // The monitor is held from before the request starts, so a reply or socket error that
        // comes at once cannot notify before this thread waits.
        synchronized (this) {
        try {
            response = this.m_ConnectionManager.modifiedHandleRequest(null);

                try {
                    // Skips the wait when the manager has already finished the fetch.
                    if (!m_ConnectionManager.isM_IsFetchCompleted()) {
                        this.wait();
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

        } catch (Exception e) {
            // Only an IOException counts as a network failure; other exceptions are treated as
            // success.
            if (e instanceof IOException) {
                l_No_NetworkException = false;
            }else {
                l_No_NetworkException = true;
            }

        }
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        if (!l_No_NetworkException) {
            // onComplete(null) still runs after onError, so on failure a caller sees both.
            m_Callback.onError(0, "Connection Error");
        }
        m_Callback.onComplete(null);
        super.onPostExecute(result);
    }

    @Override
    public void notifyReadCompleted(String in_message) {
        synchronized (this) {
            notify();
        }
    }

    @Override
    public void notifySocketError(boolean val) {
        synchronized (this) {
            // A socket error is recorded whatever val is, unlike the tasks that separate server
            // down from connection errors.
            l_No_NetworkException = false;
            this.notify();
        }
    }

    @Override
    public void onReceivePacket(int max, int current) {

    }
}
