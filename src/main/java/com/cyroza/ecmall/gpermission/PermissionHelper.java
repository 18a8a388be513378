/*
 * Static helpers used by PermissionRequest and GomePermissionActivity to find which permissions
 * are still missing and to ask the system for them. The request code here is the one the activity
 * filters on in onRequestPermissionsResult, so requests must go through requestPermissions to be
 * answered.
 */
package com.cyroza.ecmall.gpermission;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.PermissionChecker;

import java.util.ArrayList;
import java.util.List;

public class PermissionHelper {
    
    /**
     * Permission application callback number
     */
    public static final int REQUEST_CODE = 254;

    /**
     * Returns the permissions that are not granted
     */
    public static List<String> getDeniedPermissions(Context vContext, String[] vPermissions) {
        // Keeps input order and any duplicates; vPermissions must be non-null. Example: CAMERA and
        // READ_CONTACTS with only CAMERA granted returns a list holding just READ_CONTACTS.
        List<String> deniedPermissions = new ArrayList<>();
        boolean hasRuntime = isRuntimePermissionSupported(vContext);
        if (hasRuntime) {
            for (int i = 0; i < vPermissions.length; i++) {
                int permissionCheck = ContextCompat.checkSelfPermission(vContext, vPermissions[i]);
                if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
                    deniedPermissions.add(vPermissions[i]);
                }
            }
        } else {
            for (int i = 0; i < vPermissions.length; i++) {
                // Used when runtime permissions do not apply; PermissionChecker also takes app-op
                // state into account, and any non-granted result counts as denied.
                int permissionCheck = PermissionChecker.checkSelfPermission(vContext, vPermissions[i]);
                if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
                    deniedPermissions.add(vPermissions[i]);
                }
            }
        }
        return deniedPermissions;
    }

    public static void requestPermissions(Activity vActivity, String[] vPermissions) {
        // A null or empty array is a no-op, so no onRequestPermissionsResult call follows.
        if (vPermissions == null || vPermissions.length <= 0) {
            return;
        }
        ActivityCompat.requestPermissions(vActivity, vPermissions, REQUEST_CODE);
    }
    
    /**
     *  Whether both the system and the app's target SDK support runtime permissions
     */
    private static boolean isRuntimePermissionSupported(Context vContext) {
        PackageInfo packageInfo;
        // Stays 0 if the package lookup fails, which makes the method return false.
        int targetSdkVersion = 0;
        try {
            packageInfo = vContext.getPackageManager().getPackageInfo(vContext.getPackageName(), 0);
            targetSdkVersion = packageInfo.applicationInfo.targetSdkVersion;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Both must be at least API 23. Example: a device on API 30 running an app that targets 22
        // returns false, so the PermissionChecker path is used.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && targetSdkVersion >= Build.VERSION_CODES.M;
    }
}
