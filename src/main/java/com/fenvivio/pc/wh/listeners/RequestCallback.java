/*
 * Request lifecycle callback covering start, completion with an untyped response, error with
 * status and message, and progress.
 */
package com.fenvivio.pc.wh.listeners;

public interface RequestCallback {
    void onStart();
    void onComplete(Object response);
    void onError(int status,String err);
    void onProgress(int progress,int size);

}
