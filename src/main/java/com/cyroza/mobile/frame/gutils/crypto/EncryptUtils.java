package com.cyroza.mobile.frame.gutils.crypto;

/**
 * Text encryption under a text key (see AesCipher).
 */
public class EncryptUtils {
    public static String encrypt(String text, String key) {
        return AesCipher.encrypt(text, key);
    }
}
