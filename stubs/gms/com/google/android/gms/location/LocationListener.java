/*
 * Stand-in for Google Play services location: receives the fixes FusedLocationProviderApi passes
 * on from the platform LocationManager.
 */
package com.google.android.gms.location;

import android.location.Location;

public interface LocationListener {
    void onLocationChanged(Location location);
}
