/*
 * Hands out a thin wrapper over the app-private "zb_zhubo" preferences file for reading and
 * writing boolean flags.
 */
package com.cyroza.ecmall.zhibobus.zhubo.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The anchor pages' flags (such as whether the slide hint was seen), kept in the app's
 * preferences.
 */
public class PreferenceHelper {
    private static final PreferenceHelper INSTANCE = new PreferenceHelper();

    public static PreferenceHelper getInstance() {
        return INSTANCE;
    }

    public Preferences getPreferences(Context context) {
        // Each call builds a new wrapper over the same named file.
        return new Preferences(context.getSharedPreferences("zb_zhubo", Context.MODE_PRIVATE));
    }

    public static class Preferences {
        private final SharedPreferences prefs;

        Preferences(SharedPreferences prefs) {
            this.prefs = prefs;
        }

        public boolean getBoolean(String key, boolean defaultValue) {
            return prefs.getBoolean(key, defaultValue);
        }

        public boolean putBooleanAndCommit(String key, boolean value) {
            // commit writes to disk on the calling thread and returns whether it succeeded, unlike
            // apply.
            return prefs.edit().putBoolean(key, value).commit();
        }
    }
}
