/*
 * Passes network availability and type queries straight through to the NetworkUtils of the gutils
 * package, so crash code finds them in its own package.
 */
package com.cyroza.mobile.frame.gcrash.utils;

import android.content.Context;

/**
 * The network state a crash log records (see com.cyroza.mobile.frame.gutils.NetworkUtils).
 */
public class NetworkUtils {
    public static boolean isNetworkAvailable(Context context) {
        return com.cyroza.mobile.frame.gutils.NetworkUtils.isNetworkAvailable(context);
    }

    public static String getNetworkType(Context context) {
        return com.cyroza.mobile.frame.gutils.NetworkUtils.getNetworkType(context);
    }
}
