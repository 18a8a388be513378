/*
 * Classifies a raw ZXing decode result into a typed ParsedResult, such as URI or text, and wraps
 * it in a ParsedBarcode. The private constructor keeps the class static-only.
 */
package cn.cyroza.staff.buss.scan.parse;

import android.app.Activity;

import com.google.zxing.Result;
import com.google.zxing.client.result.ParsedResult;
import com.google.zxing.client.result.ResultParser;

/**
 * 解析条码
 */
public final class ParsedBarcodeFactory {

	private ParsedBarcodeFactory() {
	}

	public static ParsedBarcode fromBarcode(Activity activity, Result barcode) {
		ParsedResult parsed = ResultParser.parseResult(barcode);
		return new ParsedBarcode(activity, parsed);
	}

}
