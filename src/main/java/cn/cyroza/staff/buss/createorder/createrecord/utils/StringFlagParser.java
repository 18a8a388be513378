/*
 * Treats "Y" or "true", in any letter case, as true; null, empty and any other text give false.
 */
package cn.cyroza.staff.buss.createorder.createrecord.utils;

import android.text.TextUtils;

public class StringFlagParser {
	public static boolean isTrue(String flag) {
		if (!TextUtils.isEmpty(flag) && ("Y".equalsIgnoreCase(flag) || "true".equalsIgnoreCase(flag))) {
			return true;
		} else {
			return false;
		}
	}
}
