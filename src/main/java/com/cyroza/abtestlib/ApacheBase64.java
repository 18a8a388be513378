package com.cyroza.abtestlib;

import java.util.Base64;

/**
 * Base64 as AESUtils uses it: encoded in one line, decoded leniently (characters outside the
 * alphabet, such as line breaks, are skipped).
 */
public class ApacheBase64 {
    public static String encodeBase64String(byte[] binaryData) {
        return Base64.getEncoder().encodeToString(binaryData);
    }

    public static byte[] decodeBase64(String base64String) {
        return Base64.getMimeDecoder().decode(base64String);
    }
}
