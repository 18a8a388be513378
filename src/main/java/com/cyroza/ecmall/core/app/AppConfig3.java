/*
 * Stores and reads typed key-value preferences through SharedPrefsUtils, which initGomeFrame must
 * set up with a context before either accessor is used. String values pass through AesCipher on
 * both sides: putPreference encrypts before storing and getPreference decrypts what it reads, so
 * the two must be used as a pair for the same key. The default argument selects the type: Boolean,
 * Integer, Long and Float are stored plainly, and any other Serializable is ignored on write and
 * returned unchanged on read.
 */
package com.cyroza.ecmall.core.app;

import android.content.Context;

import com.cyroza.mobile.frame.gutils.SharedPrefsUtils;
import com.cyroza.mobile.frame.gutils.crypto.AesCipher;

import java.io.Serializable;

public class AppConfig3 {
    public static String cityCode = "010";
    public static String locationName = "滨河家园";
    public static double latitude = 39.964707D;
    public static double longitude = 116.47308D;

    public static void initGomeFrame(Context context) {
        SharedPrefsUtils.init(context, "gome+");
    }

    /**
     * Any exception, including a failed decryption, is printed and the caller's default is
     * returned instead; a String default is handed to getString and then goes through decrypt as
     * well when the key is absent.
     */
    public static <T extends Serializable> T getPreference(String key, T t) {
        try {
            if (t instanceof String) {
                return (T) AesCipher.decrypt(SharedPrefsUtils.getString(key, (String) t), "PREFS_CIPHER_KEY");
            } else if (t instanceof Boolean) {
                return (T) Boolean.valueOf(SharedPrefsUtils.getBoolean(key, ((Boolean) t).booleanValue()));
            } else if (t instanceof Integer) {
                return (T) Integer.valueOf(SharedPrefsUtils.getInt(key, ((Integer) t).intValue()));
            } else if (t instanceof Long) {
                return (T) Long.valueOf(SharedPrefsUtils.getLong(key, ((Long) t).longValue()));
            } else if (t instanceof Float) {
                return (T) Float.valueOf(SharedPrefsUtils.getFloat(key, ((Float) t).floatValue()));
            }
            return t;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return t;
    }

    /**
     * Failures are printed and swallowed, so the caller cannot tell whether the value was stored.
     */
    public static <T extends Serializable> void putPreference(String key, T t) {
        try {
            if (t instanceof String) {
                SharedPrefsUtils.putString(key, AesCipher.encrypt((String) t, "PREFS_CIPHER_KEY"));
            } else if (t instanceof Boolean) {
                SharedPrefsUtils.putBoolean(key, ((Boolean) t).booleanValue());
            } else if (t instanceof Integer) {
                SharedPrefsUtils.putInt(key, ((Integer) t).intValue());
            } else if (t instanceof Long) {
                SharedPrefsUtils.putLong(key, ((Long) t).longValue());
            } else if (t instanceof Float) {
                SharedPrefsUtils.putFloat(key, ((Float) t).floatValue());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
