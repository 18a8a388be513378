package com.prirora.dalmevan.ad.util;

import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;

import com.prirora.dalmevan.ad.manger.LocationPrefs;

import java.util.HashMap;
import java.util.Map;

/**
 * The device's part of an ad request's parameters; callers add the slot and the user's.
 */
public class DeviceInfo {

    /**
     * The platform, system and device model, and the last known place.
     */
    public static Map<String, String> getCommonParams(Context context) {
        Map<String, String> params = new HashMap<>();
        params.put("platformId", AdUrls.platformId);
        params.put("os", "android");
        params.put("osVersion", Build.VERSION.RELEASE);
        params.put("brand", Build.BRAND);
        params.put("model", Build.MODEL);
        LocationPrefs location = LocationPrefs.getInstance(context.getApplicationContext());
        params.put("lat", location.getLat());
        params.put("lng", location.getLng());
        return params;
    }

    /**
     * The common parameters with the screen's size (px).
     */
    public static Map<String, String> getDeviceParams(Context context) {
        Map<String, String> params = getCommonParams(context);
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        params.put("screenWidth", String.valueOf(metrics.widthPixels));
        params.put("screenHeight", String.valueOf(metrics.heightPixels));
        return params;
    }
}
