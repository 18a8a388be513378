/*
 * Wraps one private SharedPreferences file with a single editor created up front; each putString
 * writes through that editor and commits synchronously. Nested classes hold the file name and key
 * constants used by the skin manager.
 */
package com.cyroza.ecmall.business.homeskin;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Build;

public class SkinSharedPreference {
    private SharedPreferences prefs;
    private Editor editor;

    public SkinSharedPreference(Context context, String name) {
        prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
        editor = prefs.edit();
    }

    public void putString(String key, String value) {
        editor.putString(key, value);
        commit();
    }

    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    public void commit() {
        // commit blocks until the write finishes and returns a success flag, which this method
        // does not use.
        editor.commit();
    }

    public static class SharedPreferenceName{
        public static final String home_skin_config = "home_skin_config";
    }
    
    public static class SharePreferenceKeyEnum{
        public static final String HOME_SKIN_PATH_KEY = "home_skin_path";
        public static final String HOME_SKIN_TOP_PATH_KEY = "top_skin_path";
    }
}
