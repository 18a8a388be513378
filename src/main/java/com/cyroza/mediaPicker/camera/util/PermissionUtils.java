/*
 * Checks runtime permissions against an activity and requests only the ones not yet granted,
 * together in one system dialog.
 */
package com.cyroza.mediaPicker.camera.util;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public class PermissionUtils {

    /**
     * @return true when every permission is granted; otherwise asks for the missing ones under
     * requestCode and returns false
     */
    public static boolean checkAndRequestPermissions(Activity activity, int requestCode, String[] permissions) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        // An empty permissions array also returns true here.
        if (missing.isEmpty()) {
            return true;
        }
        // The answer comes later in the activity's onRequestPermissionsResult under requestCode,
        // so false means the permissions were asked for, not that they were refused.
        ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), requestCode);
        return false;
    }
}
