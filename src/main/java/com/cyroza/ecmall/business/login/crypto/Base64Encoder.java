/*
 * Turns a byte array into standard Base64 text with '=' padding, and adds a space after every 60
 * output characters; the RSA encryptor uses it to make ciphertext printable.
 */
package com.cyroza.ecmall.business.login.crypto;

public class Base64Encoder {
    private static final char[] ALPHABET = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".toCharArray();

    public Base64Encoder() {
    }

    public static String encode(byte[] data) {
        int len = data.length;
        StringBuffer buf = new StringBuffer(data.length * 3 / 2);
        int end = len - 3;
        int i = 0;
        int n = 0;

        // Encode full 3-byte groups; a space is appended after every 15 groups.
        while (i <= end) {
            // Masking with 255 undoes the sign extension of Java's signed bytes. The 24 bits are
            // then split into four 6-bit alphabet indexes.
            int d = (data[i] & 255) << 16 | (data[i + 1] & 255) << 8 | data[i + 2] & 255;
            buf.append(ALPHABET[d >> 18 & 63]);
            buf.append(ALPHABET[d >> 12 & 63]);
            buf.append(ALPHABET[d >> 6 & 63]);
            buf.append(ALPHABET[d & 63]);
            i += 3;
            if (n++ >= 14) {
                n = 0;
                buf.append(" ");
            }
        }

        int d;
        // One or two leftover bytes are zero-filled to 24 bits. Two bytes give three characters
        // plus '=', and one byte gives two characters plus '=='. Empty input returns an empty
        // string.
        if (i == len - 2) {
            d = (data[i] & 255) << 16 | (data[i + 1] & 255) << 8;
            buf.append(ALPHABET[d >> 18 & 63]);
            buf.append(ALPHABET[d >> 12 & 63]);
            buf.append(ALPHABET[d >> 6 & 63]);
            buf.append("=");
        } else if (i == len - 1) {
            d = (data[i] & 255) << 16;
            buf.append(ALPHABET[d >> 18 & 63]);
            buf.append(ALPHABET[d >> 12 & 63]);
            buf.append("==");
        }

        return buf.toString();
    }
}
