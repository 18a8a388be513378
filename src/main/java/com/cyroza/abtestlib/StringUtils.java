/*
 * Converts between strings and bytes in a named encoding, passing null through unchanged. An
 * unsupported encoding is rethrown as IllegalStateException carrying the encoding name. UTF-8 must
 * be supported by every Java platform, so the UTF-8 helpers do not reach that branch.
 */
package com.cyroza.abtestlib;

import java.io.UnsupportedEncodingException;

public class StringUtils {
    public static final String UTF_8 = "UTF-8";

    private static byte[] getBytes(String input, String encoding) {
        if (input == null) {
            return null;
        }
        try {
            return input.getBytes(encoding);
        } catch (UnsupportedEncodingException uee) {
            // The checked exception is wrapped so that callers do not have to declare it.
            throw newIllegalStateException(encoding, uee);
        }
    }

    public static byte[] getBytesUtf8(String input) {
        return getBytes(input, UTF_8);
    }

    private static IllegalStateException newIllegalStateException(final String encoding,
                                                                  final UnsupportedEncodingException e) {
        return new IllegalStateException(encoding + ": " + e);
    }

    public static String newString(byte[] input, String encoding) {
        if (input == null) {
            return null;
        }
        try {
            return new String(input, encoding);
        } catch (UnsupportedEncodingException e) {
            throw newIllegalStateException(encoding, e);
        }
    }

    public static String newStringUtf8(byte[] bytes) {
        return newString(bytes, UTF_8);
    }
}
