/*
 * Wraps android.util.Base64 with the NO_WRAP flag, so encoded text is a single line with no line
 * terminators.
 */
package com.cyroza.mobile.frame.gsecret;

import android.util.Base64;

/**
 * Base64 without line breaks.
 */
public class Base64Util {
    public static String encodeBytes(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    public static byte[] decode(String text) {
        return Base64.decode(text, Base64.NO_WRAP);
    }
}
