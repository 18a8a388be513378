/*
 * Encrypts and decrypts text with AES in ECB mode with PKCS5 padding, using a key string's bytes
 * directly as the AES key. The public string methods choose the ciphertext form (ISO-8859-1 text,
 * Base64 via ApacheBase64, or hex via HexUtils), and all of them pass through the byte-level
 * encrypt or decrypt, which build a new Cipher on each call. Every string method except
 * decryptFromHex returns an empty string on empty input or on any exception.
 */
package com.cyroza.abtestlib;

import android.text.TextUtils;

import com.google.gson.GsonBuilder;

import java.nio.charset.StandardCharsets;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

public class AESUtils {
    private static final String ALGORITHM = "AES";
    private static final String KEY_AES_SPEC = "AES/ECB/PKCS5Padding";

    private static SecretKeySpec getSecretKeySpec(byte[] key) {
        return new SecretKeySpec(key, ALGORITHM);
    }

    private static Cipher getCipher(byte[] key, int model) {
        Cipher cipher = null;
        try {
            cipher = Cipher.getInstance(KEY_AES_SPEC);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (NoSuchPaddingException e2) {
            e2.printStackTrace();
        }
        try {
            cipher.init(model, getSecretKeySpec(key));
            return cipher;
        } catch (InvalidKeyException e3) {
            e3.printStackTrace();
            return cipher;
        }
    }

    private static byte[] encrypt(byte[] input, byte[] key) throws Exception {
        SecretKeySpec netSLSecretKeySpec = new SecretKeySpec(key, ALGORITHM);
        Cipher enCipher = Cipher.getInstance(KEY_AES_SPEC);
        // Mode 1 is Cipher.ENCRYPT_MODE, and the key must be 16, 24 or 32 bytes or init throws
        // InvalidKeyException.
        enCipher.init(1, netSLSecretKeySpec);
        return enCipher.doFinal(input);
    }

    public static byte[] decrypt(byte[] input, byte[] key) throws Exception {
        SecretKeySpec netSLSecretKeySpec = new SecretKeySpec(key, ALGORITHM);
        Cipher enCipher = Cipher.getInstance(KEY_AES_SPEC);
        // Mode 2 is Cipher.DECRYPT_MODE, and doFinal throws if the input is not a whole number of
        // 16-byte blocks or the padding is invalid.
        enCipher.init(2, netSLSecretKeySpec);
        return enCipher.doFinal(input);
    }

    public static String encrypt(String input, String key) {
        try {
            if (TextUtils.isEmpty(input) || TextUtils.isEmpty(key)) {
                return "";
            }
            // ISO-8859-1 maps each byte to exactly one char, so decrypt(String, String) can
            // restore the exact ciphertext bytes; input and key bytes use the default charset.
            return new String(encrypt(input.getBytes(), key.getBytes()), StandardCharsets.ISO_8859_1);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public static String encryptToBase64(String input, String key) {
        try {
            if (TextUtils.isEmpty(input) || TextUtils.isEmpty(key)) {
                return "";
            }
            // For example, a 5-byte input pads to one 16-byte block, which Base64 encodes as 24
            // characters, and a 16-byte input gains a full padding block and becomes 32 bytes.
            return ApacheBase64.encodeBase64String(encrypt(input.getBytes(), key.getBytes()));
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public static String encryptToHex(String input, String key) {
        try {
            if (TextUtils.isEmpty(input) || TextUtils.isEmpty(key)) {
                return "";
            }
            // decryptFromHex reverses this with HexUtils.toByte.
            return HexUtils.toHex(encrypt(input.getBytes(), key.getBytes()));
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public static String decrypt(String input, String key) {
        try {
            if (TextUtils.isEmpty(key) || TextUtils.isEmpty(input)) {
                return "";
            }
            // Expects text produced by encrypt(String, String), since reading it back as
            // ISO-8859-1 recovers the ciphertext bytes.
            return new String(decrypt(input.getBytes(StandardCharsets.ISO_8859_1), key.getBytes()));
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public static String decryptFromBase64(String input, String key) {
        String str;
        try {
            // The key is not checked here, so a null or empty key throws inside the try and yields
            // an empty string.
            if (TextUtils.isEmpty(input)) {
                str = "";
            } else {
                byte[] encryptBytes = ApacheBase64.decodeBase64(input);
                // A null or empty decode result is treated as no ciphertext, and decryption is
                // skipped.
                if (encryptBytes == null || encryptBytes.length == 0) {
                    str = "";
                } else {
                    str = new String(decrypt(encryptBytes, key.getBytes()));
                }
            }
            return str;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Declares throws Exception instead of catching it, so key and decryption failures reach the
     * caller.
     */
    public static String decryptFromHex(String input, String key) throws Exception {
        if (TextUtils.isEmpty(input)) {
            return "";
        }
        byte[] encryptBytes = HexUtils.toByte(input);
        if (encryptBytes == null || encryptBytes.length == 0) {
            return "";
        }
        return new String(decrypt(encryptBytes, key.getBytes()));
    }

    private static void gsonBase64Str() {
        Map<String, String> params = new HashMap<>(0);
        params.put("value", "fM1v5ntaJdLf6AmaGReXjzC32ltrc9CjsiY6UK6Vc0Ho+n5VOdt63VE5HLo3/xSAo4+cV3la9Oqf6az6tazLRByxT4LMkkOeolHv91yyg/XUzyWbQKXdJ2BSngZmH/v5ty79ryjdiIlDK7Mas8Lo+PCLQ6YDZDClEskSiIWPqWAD/iWgmY2EFaoLW9Lyun3N4gFZlR6HEwmkiHJe+rVcaacJpebCtk6KFgLeHvmYuTL2V5ZckrerSZ0jzR91qaSuuX6vEx/9xQu/xizd55aE64FCXKAVv3EiXgEQNarGs+wiOF0echRHiu/Tq3UBMYPy9XFQidv3q7lMDejpOFQ+O6wv3ifnc/xRL/j9Y2nUAPHhu8cAL/4XrxG0vbxP2ZhyWPL322flk/MjpYQtKZAUWkxdu1AQeeKWTndy867J+gPAEC3Yj+2pxlCbwTtxCuAALYBwJvPcP7CY0wOuZiVj1HBdQ6k9nlkrne5ldUJKjcxNMXr3TMssVfgLX2SWXEZEq4GclFz7MTOiq0DQTy6QHCCI/cUmYloxANDha7X6qgw=");
        System.out.println(new GsonBuilder().disableHtmlEscaping().create().toJson(params));
    }

    /**
     * The decrypted text prints as empty if decryption fails.
     */
    public static void main(String[] args) {
        gsonBase64Str();
        System.out.println("=====" + decryptFromBase64("fM1v5ntaJdLf6AmaGReXjzC32ltrc9CjsiY6UK6Vc0Ho+n5VOdt63VE5HLo3/xSAo4+cV3la9Oqf6az6tazLRByxT4LMkkOeolHv91yyg/XUzyWbQKXdJ2BSngZmH/v5AulgZ8MpYJ/VSNfL6g7fxtVH+WP9XkJeiylL2G++03J91wgxchT104D2FmvadU3hNTK+49fUJ6nGmQ9NF3HNKXgIws8qEmPddbF1GOfCK7AZGKMDQ2e7SwV3bxJgTD397jQ2lIT0Krcw7PUtg3atdYd/e4Ac6DBCY6QXTZ94O8UtmIUIosyfImwSkD5DHIQg4xOZGUe0ZYcyoHUtdUC3O9c45wtp1GuTVCcbe5szqwrdPPNjWoDk/QqcChbSfzNsK3zxw1UpeH4lfmVFHW3Do092qV2xDDoQMVKO9YD2GBV6QQuCWvjbRw9EwP+yMF1jZnE0EVCK+fPl8tZKSClgnOUFQ1YPeoytejo2sacL/FNm4V6ZNfVuxDrp2G/IbEj0", "REPLACE_ME_KEY16"));
    }
}
