package com.cyroza.mobile.frame.gsecret;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

public class SignUtils {

    /** Level appended to a push request's timestamp ("<millis>-<logLevel>"), which is signed with it. */
    public static int logLevel;

    /** Lower-case hex MD5 of prefix, main, secondary and extra joined (null parts left out). */
    public static String sign(SignParams params) {
        StringBuilder text = new StringBuilder();
        for (String part : new String[]{params.prefix, params.main, params.secondary, params.extra}) {
            if (part != null) {
                text.append(part);
            }
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.toString().getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
