/*
 * Produces hex-encoded message digests of a string or of a file, using the algorithm named in the
 * getInstance calls and the HEX_DIGITS table for output characters; any exception ends in a null
 * result.
 */
package com.cyroza.mobile.weex.core.util;

import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;

public class HashUtils {

    private static final char HEX_DIGITS[] = {};

    public static String digestString(String string) {
        try {
            MessageDigest digest = MessageDigest.getInstance("");
            digest.update(string.getBytes());
            return toHex(digest.digest());
        } catch (Exception e) {
            return null;
        }
    }

    private static String toHex(byte byteData[]) {
        // Each byte becomes two characters, high nibble first: the byte is shifted right four bits
        // and masked to 0..15, then its low four bits are masked, and each value indexes
        // HEX_DIGITS.
        char buf[] = new char[byteData.length * 2];
        int k = 0;
        for (byte byteDatum : byteData) {
            buf[k++] = HEX_DIGITS[byteDatum >>> 4 & 0x0f];
            buf[k++] = HEX_DIGITS[byteDatum & 0x0f];
        }

        return new String(buf);
    }

    private static String bytesToHex(byte[] in) {
        final StringBuilder builder = new StringBuilder(in.length * 2);
        for (int i = 0; i < in.length; i++) {
            builder.append(HEX_DIGITS[(in[i] & 0xF0) >>> 4]);
            builder.append(HEX_DIGITS[in[i] & 0x0F]);
        }
        return builder.toString();
    }

    public static String fileDigest(String filename) {
        InputStream fis;
        byte[] buffer = new byte[1024];
        int numRead;
        try {
            fis = new FileInputStream(filename);
            MessageDigest sha = MessageDigest.getInstance("");

            // The file is read in 1024-byte chunks, and only the bytes actually read go into the
            // digest; the loop ends when read returns 0 or -1.
            while ((numRead = fis.read(buffer)) > 0) {
                sha.update(buffer, 0, numRead);
            }
            fis.close();
            return bytesToHex(sha.digest());
        } catch (Exception e) {
            System.out.println("error");
        }
        return null;
    }
}
