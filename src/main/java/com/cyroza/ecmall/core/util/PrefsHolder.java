/*
 * Lazily opens the private preferences file and caches it in a static field, so the first caller's
 * context decides it and later calls reuse that instance.
 */
package com.cyroza.ecmall.core.util;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsHolder {

    private static SharedPreferences prefs;


    public static SharedPreferences getPrefs(Context context) {
        if (prefs == null) {
            prefs = context.getSharedPreferences("gome_prefs",
                    Context.MODE_PRIVATE);
        }
        return prefs;
    }
}
