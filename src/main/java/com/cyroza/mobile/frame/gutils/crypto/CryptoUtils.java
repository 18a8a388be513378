package com.cyroza.mobile.frame.gutils.crypto;

/**
 * Text encryption under a text key (see AesCipher).
 */
public class CryptoUtils {
    public static String encrypt(String text, String key) {
        return AesCipher.encrypt(text, key);
    }

    public static String decrypt(String text, String key) {
        return AesCipher.decrypt(text, key);
    }
}
