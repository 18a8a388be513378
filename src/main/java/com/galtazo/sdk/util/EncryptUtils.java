/*
 * Encrypts request values with AES keyed from AppConfig.tkey and outputs single-line Base64. It
 * also builds MD5 hex signatures from concatenated parts and fills the sign-URL template with the
 * access id and a signature.
 */
package com.galtazo.sdk.util;

import android.util.Base64;

import com.galtazo.sdk.util.net2.api.ApiUrls;

import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * 加密与签名：请求数据以终端签到得到的 tkey 做 AES 加密（Base64），签名为各段依次相连的 MD5
 */
public final class EncryptUtils {

	/**
	 * 用 tkey 加密，未签到（无 tkey）时以空串为密钥
	 */
	public static String encrypt(String text) {
		try {
			Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
			// The key is the 16-byte MD5 of tkey, which gives AES-128.
			cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(md5(AppConfig.tkey == null ? "" : AppConfig.tkey), "AES"));
			// NO_WRAP keeps the Base64 output on one line. Any failure is rethrown unchecked.
			return Base64.encodeToString(cipher.doFinal(text.getBytes("UTF-8")), Base64.NO_WRAP);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * 各段依次相连后的 MD5（小写十六进制）
	 */
	public static String sign(String... parts) {
		StringBuilder text = new StringBuilder();
		for (String part : parts) {
			// Null parts count as empty, so sign("a", null, "b") equals sign("ab").
			text.append(part == null ? "" : part);
		}
		StringBuilder hex = new StringBuilder();
		for (byte b : md5(text.toString())) {
			// Masking with 0xFF stops negative bytes from being sign-extended, so each byte gives
			// exactly two hex digits and the result is always 32 characters.
			hex.append(String.format("%02x", b & 0xFF));
		}
		return hex.toString();
	}

	/**
	 * 终端签到的链接：签名为 sign(key, source)
	 */
	public static String buildSignedUrl(String key, String source) {
		// Each placeholder is replaced everywhere it appears in the template.
		return ApiUrls.signUrl.replace("AID", AppConfig.aid).replace("BIZTYPE", "verify_sign")
				.replace("SIGN", sign(key, source));
	}

	public static boolean isBlank(String text) {
		return text == null || text.trim().length() == 0;
	}

	private static byte[] md5(String text) {
		try {
			// The UTF-8 bytes are hashed. Checked exceptions are rethrown as
			// IllegalStateException.
			return MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
