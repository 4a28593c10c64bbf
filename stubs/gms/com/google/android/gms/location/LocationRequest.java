/*
 * Stand-in for Google Play services location: how often and how precisely fixes are wanted.
 * FusedLocationProviderApi turns it into a platform LocationManager request: high accuracy is the
 * GPS provider, anything else the network provider; the fastest of the two intervals is the
 * minimum time between fixes and the smallest displacement the minimum distance.
 */
package com.google.android.gms.location;

import android.location.LocationManager;

public final class LocationRequest {

    public static final int PRIORITY_HIGH_ACCURACY = 100;

    private int priority = 102;
    private long interval = 3600000;
    private long fastestInterval = 600000;
    private float smallestDisplacement;

    public LocationRequest setPriority(int priority) {
        this.priority = priority;
        return this;
    }

    public LocationRequest setInterval(long millis) {
        interval = millis;
        return this;
    }

    public LocationRequest setFastestInterval(long millis) {
        fastestInterval = millis;
        return this;
    }

    public LocationRequest setSmallestDisplacement(float meters) {
        smallestDisplacement = meters;
        return this;
    }

    String provider() {
        return priority == PRIORITY_HIGH_ACCURACY ? LocationManager.GPS_PROVIDER : LocationManager.NETWORK_PROVIDER;
    }

    long minTimeMillis() {
        return Math.min(interval, fastestInterval);
    }

    float minDistanceMeters() {
        return smallestDisplacement;
    }
}
