/*
 * Hashes the bytes with MD5 and writes each of the 16 digest bytes as two hex digits, giving 32
 * characters.
 */
package cn.cyroza.staff.dynamic.config;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Lower-case hex MD5 of some bytes.
 */
public final class Digest {
    private Digest() {
    }

    public static String digest(byte[] data) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(data)) {
                // %02x prints a negative byte unsigned, so -1 becomes "ff".
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
