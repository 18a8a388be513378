/*
 * Wraps a parsed ZXing result so callers can read its type and its display text.
 */
package cn.cyroza.staff.buss.scan.result;

import android.app.Activity;

import com.google.zxing.client.result.ParsedResult;
import com.google.zxing.client.result.ParsedResultType;

public class ScanResultHolder {

    private final ParsedResult parsedResult;
    private final Activity activity;

    ScanResultHolder(Activity activity, ParsedResult parsedResult) {
        this.parsedResult = parsedResult;
        this.activity = activity;
    }

    public CharSequence getDisplayText() {
        // Carriage returns are removed, so a CRLF line break becomes a single newline.
        String txt = parsedResult.getDisplayResult().replace("\r", "");
        return txt;
    }

    public final ParsedResultType getParsedType() {
        return parsedResult.getType();
    }
}
