/*
 * Stand-in for Google Play services location: the callback type of a pending API result.
 */
package com.google.android.gms.common.api;

public interface ResultCallback<R> {
    void onResult(R result);
}
