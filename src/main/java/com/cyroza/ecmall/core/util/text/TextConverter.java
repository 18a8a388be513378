/*
 * Provides small text helpers: full-width to half-width character conversion, a yes/true test, and
 * a deprecated check that shows a toast when a value is empty.
 */
package com.cyroza.ecmall.core.util.text;

import android.content.Context;
import android.text.TextUtils;

import com.cyroza.mobile.widget.toast.ToastUtils;

public class TextConverter {

    /**
     * Null or empty input gives "". Otherwise the ideographic space becomes an ASCII space, and
     * full-width characters 65281 to 65374 shift down by 65248 into 33 to 126. For example, 'Ａ'
     * (65313) becomes 'A' (65).
     */
    public static String toHalfWidth(String src) {
        if (TextUtils.isEmpty(src)) {
            return "";
        }
        char[] c = src.toCharArray();
        for (int i = 0; i < c.length; i++) {
            if (c[i] == 12288) {
                // 全角空格
                c[i] = (char) 32;
                // Skips the range test, since the converted space does not need a second mapping.
                continue;
            }
            if (c[i] > 65280 && c[i] < 65375) {
                c[i] = (char) (c[i] - 65248);
            }
        }
        return new String(c);
    }
    
	public static boolean isAffirmative(String s){
		// Case-insensitive match on "Y" or "true" only, so "yes" and "1" give false.
		return !TextUtils.isEmpty(s) && ("Y".equalsIgnoreCase(s) || "true".equalsIgnoreCase(s));
	}

	/**
	 * Returns true after showing the message when text is empty, and false without a toast
	 * otherwise. The context argument is not read.
	 */
	@Deprecated
	public static boolean toastIfEmpty(Context context, String text, String message) {
		if (TextUtils.isEmpty(text)) {
			ToastUtils.showText(message);
			return true;
		} else {
			return false;
		}
	}
}
