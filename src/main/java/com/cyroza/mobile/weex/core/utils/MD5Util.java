/*
 * Produces uppercase hexadecimal MD5 digests of a string or of a file's bytes. Both paths feed a
 * MessageDigest and turn its 16-byte result into 32 characters through the HEX_DIGITS table, and
 * both return null on any exception.
 */
package com.cyroza.mobile.weex.core.utils;

import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;

/**
 * MD5 计算辅助类
 */
public class MD5Util {
	private static final char HEX_DIGITS[] = {'0', '1', '2', '3', '4', '5',
			'6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};

	/**
	 * 计算字符串MD5
	 */
	public static String stringMD5(String input) {
		try {
			MessageDigest messageDigest = MessageDigest.getInstance("MD5");
			// getBytes uses the platform default charset, so the digest of non-ASCII text depends
			// on it; a null input throws and yields null.
			messageDigest.update(input.getBytes());
			return byteArrayToHex(messageDigest.digest());
		} catch (Exception e) {
			return null;
		}
	}

	private static String byteArrayToHex(byte[] byteArray) {
		char[] resultCharArray = new char[byteArray.length * 2];
		int index = 0;
		for (byte b : byteArray) {
			// >>> binds tighter than &, so this is (b >>> 4) & 0xf, and the mask drops sign
			// extension. Example: byte 0xA5 widens to 0xFFFFFFA5, shifts to 0x0FFFFFFA and masks
			// to 0xA, giving 'A'; the low nibble then gives '5'.
			resultCharArray[index++] = HEX_DIGITS[b >>> 4 & 0xf];
			resultCharArray[index++] = HEX_DIGITS[b & 0xf];
		}
		return new String(resultCharArray);
	}

	private static String toHexString(byte[] b) {
		StringBuilder sb = new StringBuilder(b.length * 2);
		for (int i = 0; i < b.length; i++) {
			// Masking before shifting selects the same nibble as byteArrayToHex, so both helpers
			// give identical text.
			sb.append(HEX_DIGITS[(b[i] & 0xf0) >>> 4]);
			sb.append(HEX_DIGITS[b[i] & 0x0f]);
		}
		return sb.toString();
	}

	/**
	 * 计算文件MD5
	 */
	public static String fileMD5(String filePath) {
		byte[] buffer = new byte[1024];
		int len;
		try (InputStream inputStream = new FileInputStream(filePath)) {
			MessageDigest messageDigest = MessageDigest.getInstance("MD5");
			// read returns -1 at end of file, which ends the loop, and only the len bytes actually
			// read are hashed.
			while ((len = inputStream.read(buffer)) > 0) {
				messageDigest.update(buffer, 0, len);
			}
			inputStream.close();
			return toHexString(messageDigest.digest());
		} catch (Exception e) {
			System.out.println("error");
			return null;
		}
	}
}
