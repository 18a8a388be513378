/*
 * Parses, subtracts, rounds and formats money values. Subtraction and rounding go through
 * BigDecimal so that results come out in whole cents.
 */
package com.galtazo.sdk.util;

import java.math.BigDecimal;
import java.util.Locale;

/**
 * 金额计算：以分为精度的减法与取整，两位小数的格式，空串或非数字按 0 计
 */
public final class AmountUtils {

	public static double parseAmount(String amount) {
		try {
			// Whitespace is trimmed, and the literal "null", like an empty string, counts as empty
			// and yields 0.
			return MethodUtils.isEmpty(amount) ? 0 : Double.parseDouble(amount.trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	public static double subtractAmount(double amount, double minus) {
		// BigDecimal.valueOf uses the double's shortest decimal text. As a result, 0.3 minus 0.1
		// gives 0.2 and not 0.19999999999999998.
		return BigDecimal.valueOf(amount).subtract(BigDecimal.valueOf(minus)).doubleValue();
	}

	public static double roundAmount(double amount) {
		// Half-up to cents, so 2.345 becomes 2.35.
		return BigDecimal.valueOf(amount).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
	}

	public static String formatAmount(double amount) {
		// Locale.US keeps "." as the decimal separator whatever the device locale.
		return String.format(Locale.US, "%.2f", roundAmount(amount));
	}

	public static String formatAmount(String amount) {
		return formatAmount(parseAmount(amount));
	}

	/**
	 * 整数（如优惠的有效分钟数）；空串或非整数为 0
	 */
	public static int parseInteger(String value) {
		try {
			return MethodUtils.isEmpty(value) ? 0 : Integer.parseInt(value.trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}
}
