/*
 * Wraps Android's Base64 with the NO_WRAP flag, so the encoded output is one line with no trailing
 * newline.
 */
package com.cyroza.mobile.frame.gutils.codec;

import android.util.Base64;

/**
 * Base64 without line breaks.
 */
public class Base64Util {
    public static byte[] encode(byte[] data) {
        return Base64.encode(data, Base64.NO_WRAP);
    }

    public static byte[] decode(String text) {
        return Base64.decode(text, Base64.NO_WRAP);
    }
}
