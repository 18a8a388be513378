/*
 * Returns true for null or zero-length strings; whitespace-only strings count as non-empty.
 */
package com.dx.mobile.risk.util;

public class StringUtils {

	public static boolean isNullOrEmpty(String o) {
		if (o == null) {
			return true;
		}
		if (o.length() == 0) {
			return true;
		}
		return false;
	}
}
