/*
 * Turns a decoded scan into an action. handleZxingResult sorts a ZXing result into URI QR (1),
 * other QR (0) or non-QR barcode (2), and buildResult packs it into a BarcodeResult. handleResult
 * then opens a text screen for type 0; for type 1 it opens either a shop scan-result page or a
 * scheme jump. Scans that are not replayed from history are saved to the history store before
 * navigating.
 */
package cn.cyroza.staff.buss.scan.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import cn.cyroza.staff.buss.scan.bean.BarcodeResult;
import cn.cyroza.staff.buss.scan.bean.response.BarcodeSearchResult;
import cn.cyroza.staff.buss.scan.dao.manager.ScanHistoryManager;
import cn.cyroza.staff.buss.scan.result.ScanResultHolder;
import cn.cyroza.staff.buss.scan.ui.activity.ScanTextActivity;
import cn.cyroza.staff.buss.scheme.SchemeJumper;

import com.cyroza.mobile.frame.router.Router;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.google.zxing.client.result.ParsedResultType;

public class ScanResultHandler {


    private Context context;

    public ScanResultHandler(Context context) {
        this.context = context;
    }


    /**
     * Records the scan only when it is new, so reopening a history entry adds no duplicate. It
     * then opens ScanTextActivity with the text under textDesc.
     */
    private void showTextResult(String text, BarcodeResult barcodeResult, boolean isScanHistory) {

        if (!isScanHistory) {
            ScanHistoryManager.addScanHistoryData(barcodeResult, true);
        }
        Intent intent = new Intent();
        intent.putExtra("textDesc", text);
        intent.setClass(context, ScanTextActivity.class);
        context.startActivity(intent);

    }

    /**
     * 处理扫码结果
     *
     * @param isScanHistory 是否是历史条码
     */
    public boolean handleResult(BarcodeResult barcodeResult, boolean isScanHistory, boolean isSsHhopPage,String from) {
        boolean result = false;
        if (barcodeResult != null) {
            if (!TextUtils.isEmpty(barcodeResult.text)) {
                // Type 2 matches neither branch, so a non-QR barcode returns false and nothing
                // happens. Null or empty text also returns false.
                int type = barcodeResult.type;
                String text = barcodeResult.text;
                if (type == 0) {
                    showTextResult(text, barcodeResult, isScanHistory);
                    result = true;
                } else if (type == 1) {
                    if (isSsHhopPage) {
                        // The context is cast to Activity here, so this path needs the handler to
                        // be built with an Activity.
                        Router.getInstance().build("/sshopList/CodeScanningResultActivity").withString("scancode_result", text).withString("from",from).navigate((Activity) context);
                        result =  true;
                    } else {
                        showSchemeResult(text, barcodeResult, isScanHistory);
                        result =  true;
                    }
                }
            } else {
                result =  false;
            }
        } else {
            result =  false;
        }
        return  result;
    }

    public boolean handleZxingResult(Result rawResult, ScanResultHolder resultHandler, boolean isScanHistory, boolean isSsHhopPage,String from) {
        ParsedResultType type = resultHandler.getParsedType();
        BarcodeResult barcodeResult = null;
        int qrType;
        // A URI counts as a link only inside a QR code; the same URI in another format still gets
        // type 2.
        if (rawResult.getBarcodeFormat() == BarcodeFormat.QR_CODE) {
            if (type == ParsedResultType.URI) {
                qrType = 1;
            } else {
                qrType = 0;
            }
        } else {
            qrType = 2;
        }
        // Both rawResult and the holder are non-null here, so buildResult takes the text and
        // format from the raw result.
        barcodeResult = buildResult(resultHandler.getDisplayText().toString(), rawResult, resultHandler, qrType, null);
        return handleResult(barcodeResult, isScanHistory, isSsHhopPage,from);

    }

    /**
     * 构建扫码结果类
     */
    public BarcodeResult buildResult(String result, Result rawResult, ScanResultHolder resultHandler, int type, BarcodeSearchResult barcodeSearchResult) {
        BarcodeResult barcodeResult = new BarcodeResult();
        barcodeResult.type = type;
        barcodeResult.timestamp = System.currentTimeMillis();
        if (rawResult != null && resultHandler != null) {
            barcodeResult.text = rawResult.getText();
            barcodeResult.format = rawResult.getBarcodeFormat().toString();
            barcodeResult.display = resultHandler.getDisplayText().toString();
        } else {
            barcodeResult.text = result;
            barcodeResult.format = BarcodeFormat.EAN_13.toString();
            barcodeResult.display = result;
        }
        barcodeResult.barcodeSearchResult = barcodeSearchResult;
        return barcodeResult;
    }


    /**
     * Saves a new scan to history first, then passes the text to SchemeJumper as a URL.
     */
    private void showSchemeResult(String text, BarcodeResult barcodeResult, boolean mIsScanHistory) {


        if (!mIsScanHistory) {
            ScanHistoryManager.addScanHistoryData(barcodeResult, true);
        }

        SchemeJumper.jumpToUrl(context, text);


    }
}
