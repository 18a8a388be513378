package com.prirora.dalmevan.ad.manger;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Small texts kept across starts, by key: MXAdDataManger keeps here, by slot, which of a slot's
 * rotating ads it showed last and when ({"pos", "randTime"}). The ads themselves are kept by
 * util.AdCache.
 */
public class AdCache {
    private static AdCache instance;
    private final SharedPreferences prefs;

    private AdCache(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("prirora_ad_cache", Context.MODE_PRIVATE);
    }

    public static synchronized AdCache getInstance(Context context) {
        if (instance == null) {
            instance = new AdCache(context);
        }
        return instance;
    }

    /** The text kept under key, or null. */
    public String get(String key) {
        return prefs.getString(key, null);
    }

    public void put(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }
}
