package com.cyroza.smart.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.cyroza.smart.base.SystemFramework;

/**
 * The meeting module's preferences, kept in one file of the application context.
 */
public class SharedPreferencesHelper {
    static final String PREFS_NAME = "smart_prefs";
    public static final String KEY_IM_UID = "sp_imuid";

    private SharedPreferencesHelper() {
    }

    static SharedPreferences prefs() {
        Context context = SystemFramework.getInstance().getApplicationContext();
        return context == null ? null : context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /** The stored value, or defValue when there is none or no context yet. */
    public static String getString(String key, String defValue) {
        SharedPreferences prefs = prefs();
        return prefs == null ? defValue : prefs.getString(key, defValue);
    }

    public static void putString(String key, String value) {
        SharedPreferences prefs = prefs();
        if (prefs != null) {
            prefs.edit().putString(key, value).apply();
        }
    }
}
