/*
 * Stand-in for Google Play services location: what onConnectionFailed receives. Connecting cannot
 * fail with this stand-in (see GoogleApiClient), so none is ever made; only the member the app
 * reads is here.
 */
package com.google.android.gms.common;

public interface ConnectionResult {
    int getErrorCode();
}
