/*
 * Base class for SharedPreferences storage whose file name is the subclass's getSpName() followed
 * by the fileName given at construction. Reads and writes open that file in private mode through
 * the ImManager context. putValue picks the typed editor method from the value's runtime class. It
 * then saves through SharedPreferencesCompat, which prefers apply and falls back to commit.
 */
package com.cyroza.im.common.sp;

import android.app.Activity;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.cyroza.im.manager.ImManager;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public abstract class BaseSp {

    public String fileName = "";

    public BaseSp(String fileName){
        this.fileName = fileName;
    }

    public long getLong2(String key, long defValue) {
        // A null or empty key returns the default without touching storage.
        if (TextUtils.isEmpty(key))
            return defValue;
        return getPrefs().getLong(key, defValue);
    }
    protected abstract String getSpName();

    public void putValue(String key, Object value) {
        SharedPreferences.Editor editor = getPrefs().edit();
        // Types other than String, Integer, Boolean, Float and Long are stored as their toString()
        // text, so they can only be read back as strings.
        if (value instanceof String)
            editor.putString(key, (String) value);
        else if (value instanceof Integer)
            editor.putInt(key, (Integer) value);
        else if (value instanceof Boolean)
            editor.putBoolean(key, (Boolean) value);
        else if (value instanceof Float)
            editor.putFloat(key, (Float) value);
        else if (value instanceof Long)
            editor.putLong(key, (Long) value);
        else
            editor.putString(key, value.toString());

        SharedPreferencesCompat.apply(editor);
    }

    private SharedPreferences getPrefs() {
        return getSharedPreferences2(getSpName() + fileName);
    }

    private static SharedPreferences getSharedPreferences2(String spName) {
        return ImManager.getInstance().getContext().getSharedPreferences(spName, Activity.MODE_PRIVATE);
    }

    private static class SharedPreferencesCompat {

        /**
         * Looked up once, when the nested class is first used; it is null if Editor has no apply
         * method.
         */
        private static final Method sApplyMethod = findApplyMethod();

        private static Method findApplyMethod() {
            try {
                Class<SharedPreferences.Editor> sharedPrefsClass = SharedPreferences.Editor.class;
                return sharedPrefsClass.getMethod("apply");
            } catch (NoSuchMethodException e) {
            }
            return null;
        }

        public static void apply(SharedPreferences.Editor editor) {
            try {
                if (sApplyMethod != null) {
                    sApplyMethod.invoke(editor);
                    return;
                }
            } catch (IllegalArgumentException e) {
            } catch (IllegalAccessException e) {
            } catch (InvocationTargetException e) {
            }
            // Reached when apply is missing or its reflective call throws; commit then writes
            // synchronously.
            editor.commit();
        }
    }
}
