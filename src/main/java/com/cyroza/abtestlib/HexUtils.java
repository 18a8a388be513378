/*
 * Converts between strings or bytes and hex text with uppercase digits, two characters per byte.
 * String conversions use the platform's default charset.
 */
package com.cyroza.abtestlib;

public class HexUtils {
    public static String toHex(String origin) {
        return toHex(origin.getBytes());
    }

    public static String fromHex(String hex) {
        return new String(toByte(hex));
    }

    public static byte[] toByte(String hexString) {
        // An odd-length input drops its last character, for example "ABC" gives one byte, 0xAB.
        int len = hexString.length() / 2;
        byte[] result = new byte[len];
        for (int i = 0; i < len; i++) {
            // Each pair is parsed as 0 to 255 and narrowed, so "FF" becomes the byte -1.
            result[i] = Integer.valueOf(hexString.substring(2 * i, 2 * i + 2), 16).byteValue();
        }
        return result;
    }

    public static String toHex(byte[] bts) {
        if (bts == null) return "";
        StringBuffer buffer = new StringBuffer(bts.length * 2);
        for (int i = 0; i < bts.length; i++) {
            appendHex(buffer, bts[i]);
        }
        return buffer.toString();
    }

    private final static String HEX = "0123456789ABCDEF";

    private static void appendHex(StringBuffer sb, byte b) {
        // The shift keeps the sign bits, but the mask leaves only the high nibble, so byte 0xAF
        // gives 'A' and then 'F'.
        sb.append(HEX.charAt((b >> 4) & 0x0f)).append(HEX.charAt(b & 0x0f));
    }
}
