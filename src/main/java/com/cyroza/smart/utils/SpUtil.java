package com.cyroza.smart.utils;

import android.content.SharedPreferences;

/**
 * Session helpers of the meeting module.
 */
public class SpUtil {
    private SpUtil() {
    }

    /** Ends the session: the user's stored values (the IM user id among them) are cleared. */
    public static void logout() {
        SharedPreferences prefs = SharedPreferencesHelper.prefs();
        if (prefs != null) {
            prefs.edit().clear().apply();
        }
    }
}
