/*
 * Keeps one app-private SharedPreferences in a static field and offers typed get and put pairs
 * over it. init must run before any other call, because every method reads that field.
 */
package com.cyroza.mobile.frame.gutils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * One SharedPreferences file, named at init.
 */
public class SharedPrefsUtils {
    /**
     * Null until init runs; each later init replaces it, so all callers then read and write the
     * newer file.
     */
    private static SharedPreferences prefs;

    /**
     * The application context is used so that the static field never holds on to an activity.
     */
    public static void init(Context context, String name) {
        prefs = context.getApplicationContext().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /**
     * apply writes to disk in the background, but a get made right after already sees the new
     * value in memory.
     */
    public static void putString(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    public static String getString(String key, String defValue) {
        return prefs.getString(key, defValue);
    }

    public static void putInt(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }

    public static int getInt(String key, int defValue) {
        return prefs.getInt(key, defValue);
    }

    public static void putLong(String key, long value) {
        prefs.edit().putLong(key, value).apply();
    }

    public static long getLong(String key, long defValue) {
        return prefs.getLong(key, defValue);
    }

    public static void putFloat(String key, float value) {
        prefs.edit().putFloat(key, value).apply();
    }

    public static float getFloat(String key, float defValue) {
        return prefs.getFloat(key, defValue);
    }

    public static void putBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return prefs.getBoolean(key, defValue);
    }
}
