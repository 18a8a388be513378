/*
 * Encrypts a string with an RSA public key and returns the ciphertext as Base64. The key is read
 * once from an app asset holding an X.509 certificate, chosen from the login manager's settings,
 * and cached in a static field. Encryption rebuilds the key from its encoded bytes and uses PKCS#1
 * padding. Input longer than one block is split into chunks whose ciphertexts are joined with a
 * separator.
 */
package com.cyroza.ecmall.login.auth.crypto;

import android.content.Context;
import android.text.TextUtils;

import com.cyroza.ecmall.login.auth.AuthLoginManager;

import java.io.InputStream;
import java.nio.charset.Charset;
import java.security.Key;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.List;

import javax.crypto.Cipher;

public class RsaEncryptor {
    public static PublicKey publicKey;
    public static final byte[] partSeparatorBytes = "#PART#".getBytes();

    public static String encryptWithPublicKey(Context context, String text) {
        // Any failure, including a key that could not be loaded, yields an empty string rather
        // than an exception.
        String result = "";
        try {
            Key encryptKey = getEncryptKey(context);
            result = encryptToBase64(text, encryptKey);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public static Key getEncryptKey(Context context) {
        return loadPublicKey(context);
    }

    private static byte[] rsaEncrypt(byte[] data, byte[] key) throws Exception {
        byte[] sourceBytes = data;
        byte[] pubKeyBytes = key;
        String decipher = "RSA/ECB/PKCS1Padding";
        X509EncodedKeySpec keySpec = new X509EncodedKeySpec(pubKeyBytes);
        KeyFactory keyFactory = KeyFactory.getInstance("RSA");
        // The key is rebuilt from its X.509 encoded bytes for every block.
        Key publicKey = keyFactory.generatePublic(keySpec);
        Cipher cipher = Cipher.getInstance(decipher);
        cipher.init(Cipher.ENCRYPT_MODE, publicKey);
        byte[] encryptedData = cipher.doFinal(sourceBytes);
        return encryptedData;
    }

    public static PublicKey loadPublicKey(Context context) {
        // The class lock makes concurrent first calls load the certificate only once; a failed
        // load leaves the field null, so the next call tries again.
        synchronized (RsaEncryptor.class) {
            if (publicKey == null) {
                try {
                    InputStream inStream;
                    // A configured asset path wins; otherwise the debug flag picks the test or the
                    // release certificate file.
                    if (!TextUtils.isEmpty(AuthLoginManager.getInstance().getRsaPublicKeyPath())) {
                        inStream = context.getResources().getAssets().open(AuthLoginManager.getInstance().getRsaPublicKeyPath());
                    } else {
                        String fileName = AuthLoginManager.getInstance().isDebugMode() ? "rsa_public_key_uat.der" : "rsa_public_key.der";
                        inStream = context.getResources().getAssets().open(fileName);
                    }
                    try {
                        CertificateFactory cf = CertificateFactory.getInstance("X.509");
                        Certificate cert = cf.generateCertificate(inStream);
                        publicKey = cert.getPublicKey();
                    } finally {
                        // Closed in finally so the asset stream is released even when certificate
                        // parsing fails.
                        inStream.close();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return publicKey;
        }
    }

    // 超过245字节时分段加密，各段密文之间以"#PART#"分隔
    private static byte[] encryptSegmented(byte[] data, byte[] key) throws Exception {
        int len = data.length;
        byte[] bytes;
        // 245 is 256 minus the 11 bytes that PKCS#1 v1.5 padding needs, the payload limit for a
        // 2048-bit modulus.
        if (len <= 245) {
            bytes = rsaEncrypt(data, key);
            return bytes;
        }
        List<Byte> writeCache = new ArrayList<>(2048);
        byte[] cache = new byte[245];
        int index = 0;
        int partIndex = 0;
        for (int i = 0; i < len; ++i) {
            cache[index] = data[i];
            ++index;
            // With 500 bytes, blocks of 245, 245 and 10 bytes are encrypted, giving c1 #PART# c2
            // #PART# c3.
            if (index == 245 || i == len - 1) {
                ++partIndex;
                if (partIndex != 1) {
                    for (byte b : partSeparatorBytes) {
                        writeCache.add(b);
                    }
                }
                byte[] encodedData = rsaEncrypt(cache, key);
                for (byte b : encodedData) {
                    writeCache.add(b);
                }
                if (i == len - 1) {
                    cache = null;
                } else {
                    // Sizing the next buffer to the bytes left keeps the last block free of
                    // trailing zero bytes: at i = 489, 500 - 489 - 1 = 10.
                    cache = new byte[Math.min(245, len - i - 1)];
                }
                index = 0;
            }
        }
        bytes = new byte[writeCache.size()];
        index = 0;
        for (Byte b : writeCache) {
            bytes[index] = b;
            ++index;
        }
        return bytes;
    }

    public static String encryptToBase64(String text, Key encryptKey) throws Exception {
        byte[] key = encryptKey.getEncoded();
        // The platform default charset decides the plaintext bytes.
        byte[] bytes = text.getBytes(Charset.defaultCharset());
        byte[] encoded = encryptSegmented(bytes, key);
        String code = Base64Encoder.encode(encoded);
        return code;
    }
}
