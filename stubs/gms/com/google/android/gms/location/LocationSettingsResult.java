/*
 * Stand-in for Google Play services location: the answer to a settings check. The app never asks
 * for one (LocationServices.SettingsApi is not called), so none is ever made; only the member the
 * app's onResult reads is here.
 */
package com.google.android.gms.location;

import com.google.android.gms.common.api.Status;

public interface LocationSettingsResult {
    Status getStatus();
}
