/*
 * Stand-in for Google Play services location: the token an API is added to GoogleApiClient with.
 * Only LocationServices.API exists.
 */
package com.google.android.gms.common.api;

public final class Api {
}
