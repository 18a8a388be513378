/*
 * Computes hex digests of a string's UTF-8 bytes. sha1 and hash only pick the algorithm name
 * handed to the shared digest helper.
 */
package com.cyroza.mobile.frame.gutils.crypto;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * Lower-case hex digests of text (UTF-8).
 */
public class HashUtils {

    public static String sha1(String text) {
        return digest("SHA-1", text);
    }

    /** The SHA-256 digest. */
    public static String hash(String text) {
        return digest("SHA-256", text);
    }

    private static String digest(String algorithm, String text) {
        try {
            byte[] digest = MessageDigest.getInstance(algorithm).digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // %02x keeps two digits per byte, so 0x0a gives "0a" and a 20-byte SHA-1 digest
                // gives 40 characters.
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
