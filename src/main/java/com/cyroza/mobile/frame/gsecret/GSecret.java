package com.cyroza.mobile.frame.gsecret;

import com.cyroza.mobile.frame.gutils.crypto.AesCipher;

import java.nio.charset.StandardCharsets;

/**
 * The app's secrets: encrypts what the app stores (KEY) and what login sends (LOGIN_KEY) with
 * AesCipher, so that decrypt under the same key gives the text back. The server reads login
 * data under LOGIN_KEY.
 */
public class GSecret {
    public static final String KEY = "gsecret-store";
    public static final String LOGIN_KEY = "gsecret-login";
    private static final GSecret INSTANCE = new GSecret();

    public static GSecret getInstance() {
        return INSTANCE;
    }

    /** The login data's cipher text, as bytes of its Base64 text. */
    public byte[] encrypt(byte[] data) {
        return AesCipher.encrypt(new String(data, StandardCharsets.UTF_8), LOGIN_KEY).getBytes(StandardCharsets.UTF_8);
    }

    public String encrypt(String text) {
        return AesCipher.encrypt(text, KEY);
    }

    public String decrypt(String text) {
        return AesCipher.decrypt(text, KEY);
    }

    public String encryptWithLoginKey(String text) {
        return AesCipher.encrypt(text, LOGIN_KEY);
    }

    public String decryptWithLoginKey(String text) {
        return AesCipher.decrypt(text, LOGIN_KEY);
    }

    /** Signature of the text: lower-case hex MD5 of the text followed by KEY. */
    public String sign(String text) {
        SignParams params = new SignParams();
        params.main = text;
        params.extra = KEY;
        return SignUtils.sign(params);
    }

    /** The login module's keys where its config gives none: this stand-in's login key. */
    public String loginKey() {
        return LOGIN_KEY;
    }

    public String loginDesKey() {
        return LOGIN_KEY;
    }

    public String loginPrivatekey() {
        return LOGIN_KEY;
    }

    public String findPasswordKey() {
        return LOGIN_KEY;
    }

    public String fastLoginAesKey() {
        return LOGIN_KEY;
    }

    public String fastLoginMd5Key() {
        return LOGIN_KEY;
    }

    public String newRegisterAesKey() {
        return LOGIN_KEY;
    }

    public String newRegisterMd5Key() {
        return LOGIN_KEY;
    }
}
