/*
 * AES-encrypts bytes with a 32-character key string through AESCoder and returns the ciphertext as
 * a hex string, or null on bad input or any failure.
 */
package com.cyroza.smart.net;

import android.util.Log;

public class Util {
    private static final String TAG = "Util";

    /**
     * AES加密
     *
     * @param input 输入待加密字节数组
     * @param key   加密密钥
     * @return 加密后的16进制字符串
     */
    public static String encodeHexStr(byte[] input, String key) {
        if (input == null || key == null || key.length() != 32) {
            Log.e(TAG, "加密输入信息有误.");
            return null;
        }
        try {
            // The first 16 characters become the AES key and the last 16 the IV, each through
            // getBytes with the platform charset. Non-ASCII characters make either one longer than
            // 16 bytes, so encryption throws and null is returned.
            return Hex.encodeHexStr(
                    AESCoder.encrypt(
                            input,
                            key.substring(0, 16).getBytes(),
                            key.substring(16).getBytes()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
