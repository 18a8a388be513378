package com.dornezo.gomepaybsdk.util;

import java.security.MessageDigest;

public class Md5Utils {

	/**
	 * 计算给定字符串的MD5算法的摘要信息。
	 * 
	 * @param strObj 被计算摘要的字符串。
	 * @param charSet 进行摘要的编码。
	 * @param upperCase 是否转换为大写。
	 * @return 摘要后的字符串。
	 */
	public static String md5Hex(String strObj, String charSet, boolean upperCase) {
		try {
			MessageDigest messageDigest = MessageDigest.getInstance("MD5");
			messageDigest.update(strObj.getBytes(charSet));
			byte[] bytes = messageDigest.digest();
			strObj = toHexString(bytes);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return upperCase ? strObj.toUpperCase() : strObj;
	}

	/**
	 * 将MD5计算过的字节数组转换为16进制的字符串表示。
	 * 
	 * @param bytes MD5计算过后的字节数组。
	 * @return 转换成为字符串。
	 */
	private static String toHexString(byte[] bytes) {
		StringBuilder stringBuilder = new StringBuilder();
		for (byte data : bytes) {
			stringBuilder.append(byteToHex(data));
		}
		return stringBuilder.toString();
	}

	/**
	 * 字符数组转16进制
	 */
	private static final String[] HEX_DIGITS = { "0", "1", "2", "3", "4", "5",
			"6", "7", "8", "9", "a", "b", "c", "d", "e", "f" };

	/**
	 * 字节转十六进制。
	 * 
	 * @param byteData 要转换的字节。
	 * @return 代表该字节的十六进制字符串。
	 */
	private static String byteToHex(byte byteData) {
		// Adding 256 maps a signed byte to 0..255, so every byte gives exactly two lowercase
		// digits. For example, -1 becomes "ff" and 10 becomes "0a", and a 16-byte digest becomes
		// 32 characters.
		int m = byteData;
		if( m < 0 )
			m += 256;
		int d1 = m / 16;
		int d2 = m % 16;
		return HEX_DIGITS[d1] + HEX_DIGITS[d2];
	}
}
