/*
 * Sends one registration request for a UserModel over the primary route and passes the raw reply
 * string, undecoded, to the callback. doInBackground builds the connection manager and listener,
 * sends the encoded bytes while holding the task's monitor and waits. It resumes when the listener
 * stores the reply in response or records a socket error. onPostExecute reports server down or
 * connection errors through onError and then always calls onComplete, with null when no reply was
 * stored.
 */
package com.fenvivio.pc.wh.tasks;

import android.content.Context;
import android.os.AsyncTask;

import com.fenvivio.pc.wh.listeners.ConnectionListener;
import com.fenvivio.pc.wh.listeners.RequestCallback;
import com.fenvivio.pc.wh.logs.Logger;
import com.fenvivio.pc.wh.models.UserModel;
import com.fenvivio.pc.wh.networkmanager.PrimaryRouteConnectionManager;
import com.fenvivio.pc.wh.parser.encoder.RegistrationEncoder;
import com.fenvivio.pc.wh.utils.Constants;

public class PrimaryConnectionTask extends AsyncTask<UserModel, Void,Object> {
    private boolean isConnectionError = false;
    private boolean isServerDown = false;
    private Context mContext;
    private RequestCallback callback;

    private Object response;

    /**
     * The constructor is protected, so only subclasses or classes in this package can create the
     * task.
     */
    protected PrimaryConnectionTask(Context mContext, RequestCallback callback) {
        this.mContext=mContext;
        this.callback=callback;
        // A null callback becomes a no-op, so the lifecycle methods can call it unconditionally.
        if(callback==null)this.callback = new RequestCallback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onComplete(Object result) {

            }

            @Override
            public void onError(int errorCode, String message) {

            }

            @Override
            public void onProgress(int totalLen, int receivedLen) {

            }
        };

    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        callback.onStart();

    }

    @Override
    protected Object doInBackground(UserModel... userModel) {
        PrimaryRouteConnectionManager connectionManager = new PrimaryRouteConnectionManager(mContext, new ConnectionListener() {
            @Override
            public void notifySocketError(boolean isServerDown) {
                // A server-down notification leaves isConnectionError false. Any other socket
                // error sets it. Both cases wake the worker.
                PrimaryConnectionTask.this.isServerDown=isServerDown;
                if(!isServerDown){
                    isConnectionError=true;
                }
                synchronized (PrimaryConnectionTask.this) {
                    PrimaryConnectionTask.this.notify();
                }
            }

            @Override
            public void notifyReadCompleted(String respData) {
                response=respData;
                synchronized (PrimaryConnectionTask.this) {
                    PrimaryConnectionTask.this.notify();
                }
            }

            // Packet progress is not passed on to the callback.
            @Override
            public void onReceivePacket(int packetLength, int totalLength) {

            }
        });
        // The monitor is held from before the request starts, so a reply or socket error that
        // comes at once cannot notify before this thread waits.
        synchronized (this) {
        try {
            // A null UserModel sends null instead of encoded bytes. An encoding or send exception
            // counts as a connection error, and the task returns without waiting for the listener.
            String reqStr=userModel[0]==null?null:RegistrationEncoder.encode(userModel[0],mContext);

            connectionManager.modifiedHandleRequest(reqStr==null?null:reqStr.getBytes());

        } catch (Exception e) {
            Logger.log(e);
            isConnectionError=true;
            // response is still null here, because no reply was received.
            return response;
        }

            try {
                // Blocks with no timeout until a listener method calls notify.
                wait();
            } catch (Exception e) {
                Logger.log(e);
            }
        }
        
        return response;
    }

    @Override
    protected void onPostExecute(Object o) {
        super.onPostExecute(o);

        if(isServerDown){
            callback.onError(Constants.ErrorCode.TC_ERROR_SERVER_DOWN,"");
        }else if(isConnectionError){
            // A connection error is reported as -2222. Server down takes precedence.
            callback.onError(-2222,"Connection error.");
        }

        // onComplete runs even after onError, so a caller can get both for one run and must handle
        // a null result.
        callback.onComplete(o);
    }
}
