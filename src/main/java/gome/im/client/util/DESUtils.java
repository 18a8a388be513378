/*
 * Runs DES in CBC mode with PKCS5 padding, using the first eight characters of the key string as
 * both the key and the IV. Decrypt variants take hex text, as a String or as ASCII bytes, turn it
 * into raw bytes with convertHexString, and return the plaintext as a String or as bytes. Encrypt
 * variants return raw ciphertext. encrypt2 wraps encryption with URL encoding and uppercase hex
 * output, and decrypt2 undoes it with decrypt and URLDecoder. Each call builds its own Cipher, so
 * calls share no state.
 */
package gome.im.client.util;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;
import java.util.Locale;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

/**
 * DESUtils
 */
public class DESUtils {
    /**
     * decrypt DES
     * @param des desc
     * @param key key
     * @return java.lang.String
     * @throws NoSuchAlgorithmException e
     * @throws NoSuchPaddingException e1
     * @throws InvalidKeyException e2
     * @throws UnsupportedEncodingException e3
     * @throws InvalidKeySpecException e4
     * @throws InvalidAlgorithmParameterException e5
     * @throws IllegalBlockSizeException e6
     * @throws BadPaddingException e7
     */
    public static String decrypt(String des, String key) throws NoSuchAlgorithmException,
        NoSuchPaddingException, InvalidKeyException,
        UnsupportedEncodingException, InvalidKeySpecException,
        InvalidAlgorithmParameterException, IllegalBlockSizeException,
        BadPaddingException {
        // The key is cut to 8 characters, e.g. "abcdefghij" becomes "abcdefgh". DESKeySpec needs
        // at least 8 bytes, and the IV for DES CBC must be exactly 8 bytes, so the key must give
        // exactly 8 UTF-8 bytes. Shorter keys, or keys with multibyte characters, make the calls
        // below throw.
        if (key.length() > 8) {
            key = key.substring(0, 8);
        }
        byte[] src = convertHexString(des);
        Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
        DESKeySpec desKS = new DESKeySpec(key.getBytes("UTF-8"));
        SecretKeyFactory skf = SecretKeyFactory.getInstance("DES");
        SecretKey securekey = skf.generateSecret(desKS);
        // The key bytes double as the IV, so the ciphertext decrypts correctly only with the same
        // key string that encrypted it.
        cipher.init(Cipher.DECRYPT_MODE, securekey,
            new IvParameterSpec(key.getBytes("UTF-8")));
        byte[] ret = cipher.doFinal(src);
        return new String(ret);
    }

    /**
     * 解密Byte
     * @param des des
     * @param key key
     * @return byte[]
     * @throws NoSuchAlgorithmException e
     * @throws NoSuchPaddingException e1
     * @throws InvalidKeyException e2
     * @throws UnsupportedEncodingException e3
     * @throws InvalidKeySpecException e4
     * @throws InvalidAlgorithmParameterException e5
     * @throws IllegalBlockSizeException e6
     * @throws BadPaddingException e7
     */
    public static byte[] decrypt3(String des, String key)
        throws NoSuchAlgorithmException, NoSuchPaddingException,
        InvalidKeyException, UnsupportedEncodingException,
        InvalidKeySpecException, InvalidAlgorithmParameterException,
        IllegalBlockSizeException, BadPaddingException {
        if (key.length() > 8) {
            key = key.substring(0, 8);
        }
        // Same steps as decrypt(String, String), but the padded-off plaintext is returned as raw
        // bytes without building a String.
        byte[] src = convertHexString(des);
        Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
        DESKeySpec desKS = new DESKeySpec(key.getBytes("UTF-8"));
        SecretKeyFactory skf = SecretKeyFactory.getInstance("DES");
        SecretKey securekey = skf.generateSecret(desKS);
        cipher.init(Cipher.DECRYPT_MODE, securekey,
            new IvParameterSpec(key.getBytes("UTF-8")));
        return cipher.doFinal(src);
    }

    public static String decrypt(byte[] des, String key) throws Exception {
        if (key.length() > 8) {
            key = key.substring(0, 8);
        }
        // Here the hex digits arrive as ASCII bytes rather than as a String, e.g. the bytes
        // '0','A' stand for 0x0A.
        byte[] src = convertHexString(des);
        Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
        DESKeySpec desKS = new DESKeySpec(key.getBytes("UTF-8"));
        SecretKeyFactory skf = SecretKeyFactory.getInstance("DES");
        SecretKey securekey = skf.generateSecret(desKS);
        cipher.init(Cipher.DECRYPT_MODE, securekey,
            new IvParameterSpec(key.getBytes("UTF-8")));
        byte[] ret = cipher.doFinal(src);
        return new String(ret);
    }

    public static byte[] encrypt(String text, String key) throws Exception {
        if (key.length() > 8) {
            key = key.substring(0, 8);
        }
        Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
        DESKeySpec desKS = new DESKeySpec(key.getBytes("UTF-8"));
        SecretKeyFactory skf = SecretKeyFactory.getInstance("DES");
        SecretKey securekey = skf.generateSecret(desKS);
        cipher.init(Cipher.ENCRYPT_MODE, securekey,
            new IvParameterSpec(key.getBytes("UTF-8")));
        // Padding makes the output a multiple of 8 bytes and always adds 1 to 8 bytes: 5 UTF-8
        // bytes give 8 bytes of ciphertext, and exactly 8 give 16.
        return cipher.doFinal(text.getBytes("UTF-8"));
    }

    /**
     * 加密Byte
     * @param src src
     * @param key key
     * @return byte[]
     * @throws Exception e
     */
    public static byte[] encrypt(byte[] src, String key) throws Exception {
        if (key.length() > 8) {
            key = key.substring(0, 8);
        }
        Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
        DESKeySpec desKS = new DESKeySpec(key.getBytes("UTF-8"));
        SecretKeyFactory skf = SecretKeyFactory.getInstance("DES");
        SecretKey securekey = skf.generateSecret(desKS);
        cipher.init(Cipher.ENCRYPT_MODE, securekey,
            new IvParameterSpec(key.getBytes("UTF-8")));
        return cipher.doFinal(src);
    }

    /**
     * convertHexString
     * @return byte[]
     */
    public static byte[] convertHexString(String ss) {
        // Each pair of characters is parsed as base 16, e.g. "7F80" gives 0x7F and (byte)0x80,
        // which is -128. An odd trailing character is ignored, and a non-hex pair throws
        // NumberFormatException.
        byte digest[] = new byte[ss.length() / 2];
        for (int i = 0; i < digest.length; i++) {
            String byteString = ss.substring(2 * i, 2 * i + 2);
            int byteValue = Integer.parseInt(byteString, 16);
            digest[i] = (byte) byteValue;
        }
        return digest;
    }

    /**
     * convertHexString
     * @return byte[]
     */
    public static byte[] convertHexString(byte[] ss) {
        // Works like the String version: two bytes form a two-character string, which is parsed as
        // hex.
        byte digest[] = new byte[ss.length / 2];
        for (int i = 0; i < digest.length; i++) {
            byte[] byteString = new byte[2];
            byteString[0] = ss[2 * i];
            byteString[1] = ss[2 * i + 1];
            String byteValue = new String(byteString);
            int byte0 = Integer.parseInt(byteValue, 16);
            digest[i] = (byte) byte0;
        }
        return digest;
    }

    /**
     * encrypt
     */
    public static String encrypt2(String text, String key) throws Exception {
        // URL encoding runs before the lowercasing, so the whole result is lowercased, e.g. "Hi!"
        // becomes "Hi%21" and then "hi%21".
        text = URLEncoder.encode(text, "utf-8").toLowerCase(Locale.CHINA);
        byte[] result = encrypt(text, key);
        String hex = toHexString(result);
        // Uppercase hex is still accepted by convertHexString, because Integer.parseInt with radix
        // 16 reads either case.
        return hex.toUpperCase(Locale.CHINA);
    }

    /**
     * 方法描述：解密
     */
    public static String decrypt2(String src, String key) throws Exception {
        String des = decrypt(src, key);
        // URLDecoder turns '+' back into a space and %xx escapes back into UTF-8 characters.
        des = URLDecoder.decode(des, "utf-8");
        return des;
    }

    /**
     * toHexString
     */
    public static String toHexString(byte[] bs) {
        StringBuffer hexString = new StringBuffer();
        for (int i = 0; i < bs.length; i++) {
            // Masking with 0xFF stops sign extension, so byte -1 becomes 255 and gives "ff"
            // instead of "ffffffff".
            String hex = java.lang.Integer.toHexString(0xFF & (0xFF & bs[i]));
            // A single digit is left-padded so that every byte takes two characters, e.g. 0x0A
            // gives "a", which becomes "0a".
            if (hex.length() < 2) {
                hex = "0" + hex;
            }
            hexString.append(hex);
        }
        return hexString.toString();
    }

}
