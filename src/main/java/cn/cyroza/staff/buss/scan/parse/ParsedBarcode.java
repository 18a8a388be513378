/*
 * Wraps a ZXing ParsedResult and exposes its type and its display text with carriage returns
 * removed, so "A\r\nB" is shown as "A\nB". The package-private constructor leaves creation to
 * ParsedBarcodeFactory.
 */
package cn.cyroza.staff.buss.scan.parse;

import android.app.Activity;

import com.google.zxing.client.result.ParsedResult;
import com.google.zxing.client.result.ParsedResultType;

public class ParsedBarcode {
	private final ParsedResult parsedResult;

	private final Activity activity;

	ParsedBarcode(Activity activity, ParsedResult parsedResult) {
		this.parsedResult = parsedResult;
		this.activity = activity;
	}

	public CharSequence getDisplayText() {
		return parsedResult.getDisplayResult().replace("\r", "");
	}

	public final ParsedResultType getType() {
		return parsedResult.getType();
	}

}
