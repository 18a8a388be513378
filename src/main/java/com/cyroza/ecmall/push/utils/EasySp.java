/*
 * Wraps one private SharedPreferences file, named gPushService, behind a lazily created singleton
 * whose state lives entirely in static fields. getInstance builds the object on first use, and the
 * constructor fills the shared prefs, editor and name fields that every instance method then
 * reads. Each put call writes through the single shared editor and applies it at once, so writes
 * reach disk asynchronously while reads through prefs see the new value right away.
 */
package com.cyroza.ecmall.push.utils;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.core.content.SharedPreferencesCompat;

import java.util.HashSet;
import java.util.Set;

public class EasySp {
    private static SharedPreferences prefs;
    private static SharedPreferences.Editor editor;
    private static SharedPreferencesCompat.EditorCompat editorCompat = SharedPreferencesCompat.EditorCompat.getInstance();
    private final static Set<String> emptyKeys = new HashSet<>(0);
    private static EasySp instance;
    private static Context appContext;
    private static String spName = "gPushService";

    private EasySp(Context context) {
        this(context, "gPushService");
    }

    private EasySp(Context context, String spName) {
        // Holding the application context keeps the static field from pinning whatever component
        // was passed in.
        appContext = context.getApplicationContext();
        prefs = appContext.getSharedPreferences(spName, Context.MODE_PRIVATE);
        editor = prefs.edit();
        EasySp.spName = spName;
        LogUtils.logInfo("PushSp", "EasySP: " + EasySp.spName);
    }

    public static EasySp getInstance(Context context) {
        // The first call creates the instance; later calls reuse it while the stored name is still
        // gPushService.
        if (instance == null || !spName.equals("gPushService"))
            instance = new EasySp(context);
        return instance;
    }

    public EasySp putObject(String key, Object o) {
        if (o instanceof String) {
            editor.putString(key, (String) o);
        } else if (o instanceof Integer) {
            editor.putInt(key, (Integer) o);
        } else if (o instanceof Boolean) {
            editor.putBoolean(key, (Boolean) o);
        } else if (o instanceof Float) {
            editor.putFloat(key, (Float) o);
        } else if (o instanceof Long) {
            editor.putLong(key, (Long) o);
        } else {
            // Any other type is stored as its toString text and reads back only through getString;
            // a null value reaches toString and throws NullPointerException.
            editor.putString(key, o.toString());
        }
        editorCompat.apply(editor);
        return instance;
    }

    public EasySp putInt(String key, int value) {
        editor.putInt(key, value);
        editorCompat.apply(editor);
        return this;
    }

    public int getInt(String key, int def) {
        return prefs.getInt(key, def);
    }

    public EasySp putString(String key, String value) {
        editor.putString(key, value);
        editorCompat.apply(editor);
        return instance;
    }

    public String getString(String key, String def) {
        return prefs.getString(key, def);
    }

    public EasySp putBoolean(String key, boolean value) {
        editor.putBoolean(key, value);
        editorCompat.apply(editor);
        return instance;
    }

    public boolean getBoolean(String key, boolean def) {
        return prefs.getBoolean(key, def);
    }
}
