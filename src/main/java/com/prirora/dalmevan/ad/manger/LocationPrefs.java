/*
 * Stores coordinates and a request timestamp in one SharedPreferences file through a lazily
 * created shared instance. Every setter writes through the single editor made in the constructor
 * and commits synchronously.
 */
package com.prirora.dalmevan.ad.manger;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the last latitude and longitude as strings in the private "prirora" preferences file. The
 * getters return "" until a value is stored.
 */
public class LocationPrefs {
    private SharedPreferences prefs;
    private SharedPreferences.Editor editor;
    private static LocationPrefs instance;
    private String defaultConfig = "{" +
            "\"v1\": {" +
            "\"slc\": {" +
            "\"10033\": {" +
            "\"is\" : \"750_350\"" +
            "}," +
            "\"10032\": {" +
            "\"is\" : \"750_350\"" +
            "}" +
            "}" +
            "}" +
            "}";
    public LocationPrefs(Context context) {
        prefs = context.getSharedPreferences("prirora", Context.MODE_PRIVATE);
        editor = prefs.edit();
    }

    /**
     * Double-checked locking builds the instance once, so only the first call's context is used
     * and later contexts are ignored. The callers shown here pass the application context.
     */
    public static LocationPrefs getInstance(Context context) {
        if (instance == null) {
            synchronized (LocationPrefs.class) {
                if (instance == null) {
                    instance = new LocationPrefs(context);
                }
            }
        }
        return instance;
    }

    public String getLat() {
        return prefs.getString("lat", "");
    }

    public void setRequestTime(long value) {
        editor.putLong("requestTime", value);
        // commit writes to disk on the calling thread before returning, and its boolean result is
        // dropped.
        editor.commit();
    }

    public void setLat(String value) {
        editor.putString("lat", value);
        editor.commit();
    }

    public String getLng() {
        return prefs.getString("lng", "");
    }

    public void setLng(String value) {
        editor.putString("lng", value);
        editor.commit();
    }

}
