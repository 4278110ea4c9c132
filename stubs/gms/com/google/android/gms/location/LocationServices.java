/*
 * Stand-in for Google Play services location (LocationServices), which needs the Play services
 * app that this host lacks. Only the member the app calls.
 */
package com.google.android.gms.location;

import android.app.Activity;

public class LocationServices {

    public static FusedLocationProviderClient getFusedLocationProviderClient(Activity activity) {
        return new FusedLocationProviderClient(activity);
    }
}
