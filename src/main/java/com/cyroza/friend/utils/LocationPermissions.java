/*
 * Reports whether the app holds location access, giving true only when both the fine and the
 * coarse location permission are granted; either one alone gives false.
 */
package com.cyroza.friend.utils;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

public class LocationPermissions {

    public static boolean hasLocationPermission(Activity activity) {
        int per2 = activity.checkCallingOrSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION);
        int per3 = activity.checkCallingOrSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION);
        return per2 == PackageManager.PERMISSION_GRANTED && per3 == PackageManager.PERMISSION_GRANTED;
    }
}
