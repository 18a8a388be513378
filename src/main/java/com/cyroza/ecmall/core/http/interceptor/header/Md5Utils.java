/*
 * Computes MD5 digests and formats them as uppercase hexadecimal strings.
 */
package com.cyroza.ecmall.core.http.interceptor.header;

import java.security.MessageDigest;

public class Md5Utils {
    public Md5Utils() {
    }

    /**
     * Each byte is mapped to 0–255 and padded to two hex digits, so the result is always twice the
     * array length. For example, byte -1 gives "FF" and byte 10 gives "0A".
     */
    public static String toHexString(byte[] b) {
        StringBuffer sb = new StringBuffer();

        for(int i = 0; i < b.length; ++i) {
            int n = b[i];
            if(n < 0) {
                n += 256;
            }

            if(n < 16) {
                sb.append("0");
            }

            sb.append(Integer.toHexString(n));
        }

        return sb.toString().toUpperCase();
    }

    /**
     * Returns null rather than throwing if the digest cannot be computed.
     */
    public static String md5Hex(byte[] data) {
        String s = null;

        try {
            MessageDigest bytemd = MessageDigest.getInstance("MD5");
            byte[] bytes = bytemd.digest(data);
            s = toHexString(bytes);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return s;
    }

    public static String md5HexOfString(String data) {
        // getBytes() uses the platform default charset, so non-ASCII input hashes to whatever
        // bytes that charset produces.
        return md5Hex(data.getBytes());
    }
}
