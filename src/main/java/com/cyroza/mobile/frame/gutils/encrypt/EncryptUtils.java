package com.cyroza.mobile.frame.gutils.encrypt;

import java.security.MessageDigest;

/**
 * Digests for request signs.
 */
public class EncryptUtils {

    /** The lower-case hex MD5 digest of the text in the named charset. */
    public static String digest(String text, String charsetName) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(charsetName))) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
