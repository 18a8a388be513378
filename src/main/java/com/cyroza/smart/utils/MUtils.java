package com.cyroza.smart.utils;

import com.cyroza.smart.base.EnvConfigLive;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Request signing of the live-room API.
 */
public class MUtils {
    private MUtils() {
    }

    /**
     * The "scn" header: the MD5 (lower-case hex) of app id, user id, client id, trace id and time,
     * joined with the app secret.
     */
    public static String getSignature(String appId, String userId, String clientId, int traceId, long time) {
        String text = appId + userId + clientId + traceId + time + EnvConfigLive.appSecret;
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                hex.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
