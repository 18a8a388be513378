/*
 * Encrypts a string with an RSA public key read from a certificate in the app assets and returns
 * Base64 text. encrypt(Context, String) gets the cached key through loadPublicKey and turns the
 * text into bytes. encryptChunked splits those bytes into RSA-sized pieces, encryptBlock encrypts
 * each piece, the pieces are joined with the #PART# marker, and the result is Base64-encoded. The
 * key sits in a static field shared by every caller and is filled lazily under a class lock.
 */
package com.cyroza.ecmall.business.login.crypto;

import android.content.Context;
import android.text.TextUtils;

import com.cyroza.mobile.login.LoginManager;

import java.io.InputStream;
import java.nio.charset.Charset;
import java.security.Key;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.crypto.Cipher;

public class RsaChunkEncryptor {
    public static final byte[] PART_MARKER = "#PART#".getBytes();
    public static PublicKey publicKey;

    public RsaChunkEncryptor() {
    }

    /**
     * Rebuilds the PublicKey from its X.509 encoded bytes on every call, then encrypts one block
     * in mode 1 (Cipher.ENCRYPT_MODE) with PKCS#1 v1.5 padding. doFinal throws if the input is
     * longer than the modulus size minus 11 bytes.
     */
    private static byte[] encryptBlock(byte[] content, byte[] keyBits) throws Exception {
        X509EncodedKeySpec ks = new X509EncodedKeySpec(keyBits);
        KeyFactory kf = KeyFactory.getInstance("RSA");
        PublicKey key = kf.generatePublic(ks);
        Cipher c = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        c.init(1, key);
        byte[] byteArray = c.doFinal(content);
        return byteArray;
    }

    private static byte[] encryptChunked(byte[] content, byte[] keyBits) throws Exception {
        // 245 is the largest PKCS#1 v1.5 input for a 2048-bit key (256 - 11). Example: 600 bytes
        // become chunks of 245, 245 and 110, each encrypted on its own and joined as C1 #PART# C2
        // #PART# C3.
        int chunkSize = 245;
        int contentSize = content.length;
        if(contentSize <= chunkSize) {
            return encryptBlock(content, keyBits);
        } else {
            List bytes = new ArrayList(2048);
            byte[] chunk = new byte[chunkSize];
            int chunkIx = 0;
            int chunkNumb = 0;

            for(int encChunk = 0; encChunk < contentSize; ++encChunk) {
                chunk[chunkIx] = content[encChunk];
                ++chunkIx;
                if(chunkIx == chunkSize || encChunk == contentSize - 1) {
                    ++chunkNumb;
                    // Encrypted chunks after the first are separated by the marker
                    if(chunkNumb != 1) {
                        for (byte b : PART_MARKER) {
                            bytes.add(Byte.valueOf(b));
                        }
                    }

                    byte[] encrypted = encryptBlock(chunk, keyBits);
                    for (byte b : encrypted) {
                        bytes.add(Byte.valueOf(b));
                    }

                    if(encChunk == contentSize - 1) {
                        chunk = null;
                    } else {
                        // Each new buffer is sized to what is left, so the last chunk holds
                        // exactly the leftover bytes and is not zero-filled. With 600 bytes, after
                        // index 489, min(245, 110) gives 110.
                        chunk = new byte[Math.min(chunkSize, contentSize - encChunk - 1)];
                    }

                    chunkIx = 0;
                }
            }

            byte[] result = new byte[bytes.size()];
            int index = 0;

            Byte value;
            for(Iterator iterator = bytes.iterator(); iterator.hasNext(); result[index++] = value.byteValue()) {
                value = (Byte)iterator.next();
            }

            return result;
        }
    }

    public static String encrypt(String content, Key publicKey) throws Exception {
        // The platform default charset (UTF-8 on Android) decides the byte encoding, so the
        // receiver must decode with the same charset.
        byte[] contentBytes = content.getBytes(Charset.defaultCharset());
        byte[] encryptedContentBytes = encryptChunked(contentBytes, publicKey.getEncoded());
        String encryptedContent = Base64Encoder.encode(encryptedContentBytes);
        return encryptedContent;
    }

    public static Key getKey(Context context) {
        return loadPublicKey(context);
    }

    /**
     * Returns an empty string on any failure, including a null key after a failed asset load, so
     * callers must treat "" as an error.
     */
    public static String encrypt(Context context, String content) {
        String encryptedContent = "";

        try {
            encryptedContent = encrypt(content, getKey(context));
        } catch (Exception e) {
            e.printStackTrace();
        }

        return encryptedContent;
    }

    /**
     * Loads the key once and caches it. A failed load leaves the field null, so the next call
     * tries again. A loaded key stays in use until the field is cleared, even if the key name or
     * environment changes later.
     */
    public static PublicKey loadPublicKey(Context context) {
        PublicKey result;
        synchronized(RsaChunkEncryptor.class) {
            if(publicKey == null) {
                try {
                    // A configured key asset name takes priority. Otherwise the environment code
                    // picks the asset, and any code other than "0" or "1" falls back to the
                    // default file.
                    if(!TextUtils.isEmpty(LoginManager.getInstance().getRsaKeyName())) {
                        try (InputStream stream = context.getResources().getAssets().open(LoginManager.getInstance().getRsaKeyName())) {
                            CertificateFactory cf = CertificateFactory.getInstance("X.509");
                            Certificate ce = cf.generateCertificate(stream);
                            publicKey = ce.getPublicKey();
                        }
                    } else {
                        String assetName = "rsa_public_key.der";
                        String env = LoginManager.getInstance().getEnvironment();
                        if("0".equals(env)) {
                            assetName = "rsa_public_key_uat.der";
                        } else if("1".equals(env)) {
                            assetName = "rsa_public_key_pre.der";
                        } else if("2".equals(env)) {
                            assetName = "rsa_public_key.der";
                        }

                        try (InputStream stream = context.getResources().getAssets().open(assetName)) {
                            CertificateFactory factory = CertificateFactory.getInstance("X.509");
                            Certificate certificate = factory.generateCertificate(stream);
                            publicKey = certificate.getPublicKey();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            result = publicKey;
        }

        return result;
    }
}
