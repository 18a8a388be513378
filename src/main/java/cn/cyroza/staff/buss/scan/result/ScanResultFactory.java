/*
 * Parses a raw ZXing decode into a typed result through ResultParser, then wraps it, along with
 * the activity, in a ScanResultHolder.
 */
package cn.cyroza.staff.buss.scan.result;

import android.app.Activity;

import com.google.zxing.Result;
import com.google.zxing.client.result.ParsedResult;
import com.google.zxing.client.result.ResultParser;

public final class ScanResultFactory {

    public static ScanResultHolder createResult(Activity activity, Result rawResult) {
        ParsedResult parsedResult = ResultParser.parseResult(rawResult);
        return new ScanResultHolder(activity, parsedResult);
    }
}
