/*
 * Reads the app's own package data through PackageManager. The private packageInfo lookup returns
 * null on failure, and getVersionName turns that into "". Meta-data and status bar height likewise
 * fall back to "" or 0 instead of throwing.
 */
package com.cyroza.mobile.frame.gutils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * The app's package information: version, manifest meta-data, status bar height.
 */
public class AppUtils {

    private static PackageInfo packageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /** The version name of the app, "" when unknown. */
    public static String getVersionName(Context context) {
        PackageInfo info = packageInfo(context);
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    /**
     * Same value as getVersionName.
     */
    public static String getVersion(Context context) {
        return getVersionName(context);
    }

    /** The meta-data value of the manifest's application under the key, "" without one. */
    public static String getMetaDataString(Context context, String key) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            Object value = metaData == null ? null : metaData.get(key);
            // Any stored type becomes text with String.valueOf, so integer meta-data 3 gives "3".
            return value == null ? "" : String.valueOf(value);
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 when the system defines no such dimension, and then 0 is
        // returned instead of reading a resource.
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
