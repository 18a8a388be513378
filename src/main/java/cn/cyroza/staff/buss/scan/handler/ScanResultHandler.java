/*
 * Turns a decoded barcode into a BarcodeResult and routes it. Links open through SchemeJumper or,
 * on the R2 path, a router page; plain text opens ScanTextActivity. Product barcodes are left to
 * the caller, signalled by a false return. handleZxingResult classifies a ZXing result into the
 * numeric type and then calls handleResult. Results not reopened from history go to
 * ScanHistoryManager.addScanHistoryData before the page opens.
 */
package cn.cyroza.staff.buss.scan.handler;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import cn.cyroza.staff.buss.scan.bean.BarcodeResult;
import cn.cyroza.staff.buss.scan.bean.response.BarcodeSearchResult;
import cn.cyroza.staff.buss.scan.dao.manager.ScanHistoryManager;
import cn.cyroza.staff.buss.scan.parse.ParsedBarcode;
import cn.cyroza.staff.buss.scan.ui.activity.ScanTextActivity;
import cn.cyroza.staff.buss.scheme.SchemeJumper;

import com.cyroza.mobile.frame.router.GRouter;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.google.zxing.client.result.ParsedResultType;

/**
 * 根据扫码产生的信息进行扫码页面的跳转
 */

public class ScanResultHandler {

    /**
     * Used to start activities. The R2 link path casts it to Activity, so that path needs an
     * Activity context.
     */
    private Context context;

    public ScanResultHandler(Context context) {
        this.context = context;
    }

    // 条码类型：1 链接，2 商品条码，0 文本
    public boolean handleResult(BarcodeResult result,
                                final boolean fromHistory, final boolean isR2, final String r2source) {
        // A null result or empty text is not handled and returns false.
        if (result != null && !TextUtils.isEmpty(result.text)) {

            final int type = result.type;
            final String text = result.text;
            if (type == 1) {

                if (isR2) {
                    Activity activity = (Activity) context;
                    // The R2 branch passes the text and r2source to the router page. Unlike the
                    // other branches, it adds no history entry.
                    GRouter.getInstance().build("/sshopList/CodeScanningResultActivity")
                            .withString("scancode_result", text)
                            .withString("from", r2source)
                            .navigation(activity);
                    return true;
                } else {
                    openLinkResult(text, result, fromHistory);
                    return true;
                }
            } else if (type == 2) {
                // 商品条码不在此处理
            } else if (type == 0) {
                openTextResult(text, result, fromHistory);
                return true;
            }
            // Reached for type 2 and for any unknown type, so the caller must handle these.
            return false;
        } else {
            return false;
        }
    }

    public boolean handleZxingResult(Result mSourceResult,
                                     ParsedBarcode parsedResult, final boolean fromHistory,
                                     final boolean isR2, final String r2source) {

        ParsedResultType type = parsedResult.getType();
        int barcodeType;
        // Only QR codes can be links or text. A QR whose parsed type is URI becomes 1 and any
        // other QR becomes 0. Every other format, for example EAN_13, becomes 2, which
        // handleResult declines.
        if (mSourceResult.getBarcodeFormat() == BarcodeFormat.QR_CODE) {
            if (type == ParsedResultType.URI) {
                barcodeType = 1;
            } else {
                barcodeType = 0;
            }
        } else {
            barcodeType = 2;
        }
        // Both ZXing objects are passed, so buildResult takes text and format from them and
        // ignores the display-text argument.
        BarcodeResult handleResult = buildResult(parsedResult.getDisplayText().toString(), mSourceResult, parsedResult, barcodeType, null);
        return handleResult(handleResult, fromHistory, isR2, r2source);
    }

    private void openLinkResult(String url, BarcodeResult result, final boolean fromHistory) {
        // Items opened from the history list are not saved again, which avoids a duplicate entry
        // each time one is reopened.
        if (!fromHistory) {
            ScanHistoryManager.addScanHistoryData(result, true);
        }
        SchemeJumper.openUrl(context, url);
    }

    private void openTextResult(String text, BarcodeResult result, final boolean fromHistory) {
        if (!fromHistory) {
            ScanHistoryManager.addScanHistoryData(result, true);
        }
        Intent intent = new Intent();
        intent.putExtra("textDesc", text);
        intent.setClass(context, ScanTextActivity.class);
        context.startActivity(intent);
    }

    public BarcodeResult buildResult(String resultString, Result sourceResult,
                                     ParsedBarcode parsedResult, int barcodeType,
                                     BarcodeSearchResult barcodeSearch) {
        BarcodeResult handleResult = new BarcodeResult();
        handleResult.type = barcodeType;
        handleResult.timestamp = System.currentTimeMillis();
        // When both ZXing objects are given, text is the raw decoded string and display is the
        // parsed form with carriage returns removed. Otherwise the given string fills both fields
        // and the format is recorded as EAN_13.
        if (sourceResult != null && parsedResult != null) {
            handleResult.text = sourceResult.getText();
            handleResult.format = sourceResult.getBarcodeFormat().toString();
            handleResult.display = parsedResult.getDisplayText().toString();
        } else {
            handleResult.text = resultString;
            handleResult.format = BarcodeFormat.EAN_13.toString();
            handleResult.display = resultString;
        }
        handleResult.barcodeSearchResult = barcodeSearch;
        return handleResult;
    }


}
