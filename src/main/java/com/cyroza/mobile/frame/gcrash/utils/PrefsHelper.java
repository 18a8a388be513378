/*
 * Stores string values in one private SharedPreferences file behind a lazily created singleton.
 * getInstance must run before putValue or getValue, because it opens the file into the static
 * prefs field, and it does so again on every call.
 */
package com.cyroza.mobile.frame.gcrash.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

public class PrefsHelper {
    private static PrefsHelper instance;
    private static SharedPreferences prefs;

    private PrefsHelper() {
    }

    public static PrefsHelper getInstance(Context context) {

        if (instance == null) {
            synchronized (PrefsHelper.class) {
                if (instance == null) {
                    instance = new PrefsHelper();
                }
            }
        }
        prefs = context.getSharedPreferences("spname", Context.MODE_PRIVATE);
        return instance;
    }

    public void putValue(String mKey, String mValue) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(mKey, mValue);
        // commit writes synchronously, and its success flag is not checked.
        editor.commit();
    }

    public String getValue(String mKey) {
        String mreur = "";
        // An empty key and a missing entry both yield the empty string.
        if (!TextUtils.isEmpty(mKey)) {
            mreur = prefs.getString(mKey, "");
        }
        return mreur;
    }
}
