package com.cyroza.mobile.frame.util.codec;

import android.util.Base64;

/** Bytes as text that a request can carry: Base64, without line breaks. */
public class ByteEncoder {

    public static String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }
}
