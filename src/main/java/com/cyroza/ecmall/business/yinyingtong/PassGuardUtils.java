/*
 * Loads the YYTPassGuard native library on first use of the class, sets a YYTPasswordEditText up
 * as an encrypted six-digit number-pad field, and offers a two-round MD5 hex digest and a seconds
 * timestamp string. setupKeyboard applies every option before calling initPassGuardKeyBoard last.
 */
package com.cyroza.ecmall.business.yinyingtong;

import cn.yyt.passguard.PassGuardEdit;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class PassGuardUtils {
    static {
        System.loadLibrary("YYTPassGuard");
    }

    public static void setupKeyboard(YYTPasswordEditText editText, String cipherKey) {
        editText.setEncrypt(true);
        editText.useNumberPad(true);
        editText.setCipherKey(cipherKey);
        // Six matches the default six cells that YYTPasswordEditText draws.
        editText.setMaxLength(6);
        editText.setClip(false);
        editText.setButtonPress(false);
        editText.setReorder(PassGuardEdit.KEY_CHAOS_PRESS_KEY);
        editText.initPassGuardKeyBoard();
    }

    private static String md5Hex(String plaintext) {
        String result = "";
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            md5.update(plaintext.getBytes());
            byte b[] = md5.digest();

            int i;

            StringBuilder buf = new StringBuilder("");
            for (int offset = 0; offset < b.length; offset++) {
                // Java bytes are signed, so adding 256 maps, say, -1 to 255 before hex conversion.
                i = b[offset];
                if (i < 0) {
                    i += 256;
                }
                // Values below 16 get a leading zero (10 becomes "0a"), so each byte gives two
                // characters and the digest is 32 characters long.
                if (i < 16) {
                    buf.append("0");
                }
                buf.append(Integer.toHexString(i));
            }
            result = buf.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        // Stays empty if MD5 is unavailable.
        return result;
    }

    public static String doubleMd5(String plaintext) {
        String md5 = md5Hex(plaintext);
        // The second round hashes the uppercased first digest followed by the original plaintext,
        // and the result is uppercased too.
        String doubleMd5 = md5Hex(md5.toUpperCase() + plaintext).toUpperCase();
        return doubleMd5;
    }

    public static String currentTimestamp() {
        // Integer division truncates milliseconds to whole seconds.
        return String.valueOf(System.currentTimeMillis() / 1000L);
    }
}
