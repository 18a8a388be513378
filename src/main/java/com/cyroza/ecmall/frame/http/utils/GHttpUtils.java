package com.cyroza.ecmall.frame.http.utils;

import android.content.Context;

import com.cyroza.mobile.frame.gutils.NetworkUtils;

/**
 * The HTTP helpers that the mall's tasks and plugins call.
 */
public class GHttpUtils {

    /** Whether the device has a connected network. */
    public static boolean isNetworkAvailable(Context context) {
        return NetworkUtils.isNetworkAvailable(context);
    }
}
