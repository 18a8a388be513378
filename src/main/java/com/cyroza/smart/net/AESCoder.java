/*
 * Static AES in CBC mode with PKCS5 padding. encrypt and decrypt each build a fresh Cipher from
 * raw key and IV bytes, so they share no state. decrypt needs the same key and IV that encrypt was
 * given.
 */
package com.cyroza.smart.net;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AESCoder 用于AES加解密
 */
public class AESCoder {
    private static final String KEY_ALGORITHM = "AES";
    /**
     * cipher.init throws when the key is not a valid AES length such as 16 bytes, or when the IV
     * is not exactly 16 bytes. Util passes 16 bytes of each.
     */
    private static final String DEFAULT_CIPHER_ALGORITHM = "AES/CBC/PKCS5Padding";

    /**
     * 加密
     *
     * @param data 源数据
     * @param key  密钥
     * @param iv   IV向量
     */
    public static byte[] encrypt(byte[] data, byte[] key, byte[] iv)
            throws Exception {
        Cipher cipher = Cipher.getInstance(DEFAULT_CIPHER_ALGORITHM);
        SecretKeySpec secretKeySpec = new SecretKeySpec(key, KEY_ALGORITHM);
        cipher.init(Cipher.ENCRYPT_MODE, secretKeySpec, new IvParameterSpec(iv));
        return cipher.doFinal(data);
    }

    /**
     * 解密
     *
     * @param data 源数据
     * @param key  密钥
     * @param iv   加密时所使用的iv
     */
    public static byte[] decrypt(byte[] data, byte[] key, byte[] iv)
            throws Exception {
        Cipher cipher = Cipher.getInstance(DEFAULT_CIPHER_ALGORITHM);
        SecretKeySpec secretKeySpec = new SecretKeySpec(key, KEY_ALGORITHM);
        cipher.init(Cipher.DECRYPT_MODE, secretKeySpec, new IvParameterSpec(iv));
        // A wrong key or IV usually shows up here as a BadPaddingException from the padding check.
        // Otherwise the output is garbled bytes.
        return cipher.doFinal(data);
    }
}
