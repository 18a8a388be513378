/*
 * Wraps one private SharedPreferences file, opened anew by name on each getPrefs call, with a
 * string getter and a chainable putter.
 */
package com.dornezo.gomepaybsdk.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 偏好文件的读写
 */
public class PrefsUtils {
    private final SharedPreferences prefs;

    private PrefsUtils(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    public static PrefsUtils getPrefs(Context context, String name) {
        return new PrefsUtils(context.getSharedPreferences(name, Context.MODE_PRIVATE));
    }

    /** null when the key was never written. */
    public String getString(String key) {
        return prefs.getString(key, null);
    }

    public PrefsUtils putString(String key, String value) {
        // apply updates memory at once and writes to disk in the background, so a following
        // getString already sees the value.
        prefs.edit().putString(key, value).apply();
        return this;
    }
}
