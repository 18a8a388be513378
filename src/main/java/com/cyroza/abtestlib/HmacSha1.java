/*
 * Computes an HMAC-SHA1 over a value with a key and returns the result as lowercase hex.
 * GABTestApi.checkSn compares this result with a server signature. Both strings are turned into
 * bytes with the platform's default charset.
 */
package com.cyroza.abtestlib;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class HmacSha1 {
    private static char[] hexChar = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};

    /**
     * HMAC-SHA1加密算法
     */
    public static String sign(String value, String key) {
        // A null key gives "" instead of a signature.
        if (key == null) return "";
        byte[] bytes = HmacSHA1(value.getBytes(), key.getBytes());
        return byteArrayToHexString(bytes);
    }

    /**
     * Returns null when the HMAC cannot be computed.
     */
    public static String sign(byte[] d, byte[] k) {
        byte[] bytes = HmacSHA1(d, k);
        return byteArrayToHexString(bytes);
    }

    /**
     * Any failure in creating or initializing the Mac is caught and yields null, which the hex
     * helpers pass through.
     */
    private static byte[] HmacSHA1(byte[] data, byte[] key)  // get byte[] from byte[]
    {
        byte[] result = null;
        try {
            SecretKeySpec secretKey = new SecretKeySpec(key, "HmacSHA1");
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(secretKey);
            result = mac.doFinal(data);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }


    /**
     * Encodes the bytes from index from up to, but not including, index to. The buffer is sized
     * for the whole array.
     */
    private static String byteArrayToHexString(byte[] byteArray, int from, int to) {
        if (byteArray == null) {
            return null;
        }
        StringBuilder buffer = new StringBuilder(byteArray.length * 2);
        int i = from;
        int k;
        while (i < to) {
            k = (byteArray[i] & 0xF0) >>> 4;
            buffer.append(hexChar[k]);
            k = byteArray[i] & 0x0F;
            buffer.append(hexChar[k]);
            i++;
        }
        return buffer.toString();
    }

    private static String byteArrayToHexString(byte[] byteArray) {
        if (byteArray == null) return null;
        return byteArrayToHexString(byteArray, 0, byteArray.length);
    }
}
