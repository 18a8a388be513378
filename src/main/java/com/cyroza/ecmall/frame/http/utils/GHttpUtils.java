package com.cyroza.ecmall.frame.http.utils;

import android.content.Context;
import android.net.NetworkInfo;

import com.cyroza.mobile.frame.gutils.NetworkUtils;

/**
 * The HTTP helpers that the mall's tasks and plugins call.
 */
public class GHttpUtils {

    /** Whether the device has a connected network. */
    public static boolean isNetworkAvailable(Context context) {
        return NetworkUtils.isNetworkAvailable(context);
    }

    /** The connected network's type (ConnectivityManager.TYPE_*), -1 with none. */
    public static int getNetworkType(Context context) {
        NetworkInfo info = NetworkUtils.getActiveNetwork(context);
        return info != null && info.isConnected() ? info.getType() : -1;
    }
}
