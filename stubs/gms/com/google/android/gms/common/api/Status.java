/*
 * Stand-in for Google Play services location: the status inside a LocationSettingsResult. The app
 * never asks for a settings check (LocationServices.SettingsApi is not called), so none is ever
 * made; only the members the app's onResult reads are here.
 */
package com.google.android.gms.common.api;

import android.app.Activity;
import android.content.IntentSender;

public interface Status {
    int getStatusCode();

    void startResolutionForResult(Activity activity, int requestCode) throws IntentSender.SendIntentException;
}
