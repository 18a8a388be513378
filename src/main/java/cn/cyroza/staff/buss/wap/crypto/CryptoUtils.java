package cn.cyroza.staff.buss.wap.crypto;

import com.cyroza.mobile.frame.gutils.crypto.AesCipher;
import com.cyroza.mobile.frame.gutils.crypto.HashUtils;

/**
 * What the web pages' Crypto plugin does with their text: encrypt (AES under the pages' key, see
 * AesCipher) and sign (SHA-256 hex of the text followed by the key).
 */
public class CryptoUtils {
    private static final String WAP_KEY = "YOUR_WAP_KEY";

    public static String encrypt(String data) {
        return AesCipher.encrypt(data, WAP_KEY);
    }

    public static String sign(String data) {
        return HashUtils.hash(data + WAP_KEY);
    }
}
