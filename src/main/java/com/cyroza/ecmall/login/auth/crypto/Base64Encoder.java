/*
 * Encodes bytes as standard Base64 text with = padding, turning each three input bytes into four
 * 6-bit alphabet indexes.
 */
package com.cyroza.ecmall.login.auth.crypto;

public class Base64Encoder {
    private static final char[] ALPHABET = // 编码表
            "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".toCharArray();

    public static String encode(byte[] data) { // 编码，每60个字符插入一个空格
        int start = 0;
        int len = data.length;
        StringBuffer buf = new StringBuffer(data.length * 3 / 2);
        int end = len - 3;
        int i = start;
        int n = 0;
        while (i <= end) {
            int d = ((((int) data[i]) & 0x0ff) << 16) | ((((int) data[i + 1]) & 0x0ff) << 8) | (((int) data[i + 2]) & 0x0ff);
            buf.append(ALPHABET[(d >> 18) & 0x3f]);
            buf.append(ALPHABET[(d >> 12) & 0x3f]);
            buf.append(ALPHABET[(d >> 6) & 0x3f]);
            buf.append(ALPHABET[(d) & 0x3f]);
            i += 3;
            // Fires on every fifteenth group, so a space follows each 60 output characters.
            if (n++ >= 14) {
                n = 0;
                buf.append(" ");
            }
        }
        // Two bytes left: with 5 bytes the loop stops at i = 3, giving three characters and one =.
        // One byte left gives two characters and ==, and empty input returns an empty string.
        if (i == start + len - 2) {
            int d = ((((int) data[i]) & 0x0ff) << 16) | ((((int) data[i + 1]) & 255) << 8);
            buf.append(ALPHABET[(d >> 18) & 0x3f]);
            buf.append(ALPHABET[(d >> 12) & 0x3f]);
            buf.append(ALPHABET[(d >> 6) & 0x3f]);
            buf.append("=");
        } else if (i == start + len - 1) {
            int d = (((int) data[i]) & 0x0ff) << 16;
            buf.append(ALPHABET[(d >> 18) & 0x3f]);
            buf.append(ALPHABET[(d >> 12) & 0x3f]);
            buf.append("==");
        }

        return buf.toString();
    }
}
