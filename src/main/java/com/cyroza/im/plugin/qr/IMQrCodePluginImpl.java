/*
 * Implements the QR plugin contract by forwarding bitmap generation to ZxingUtil, opening
 * IMScanActivity for camera scanning, and decoding an existing bitmap asynchronously through
 * ImageScanUtil. A decoded ZXing Result is turned into a BarcodeResult with ResultHandlerFactory
 * and ScanHandler and then handed to the caller's QrResultListener.
 */
package com.cyroza.im.plugin.qr;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;

import com.cyroza.photo.scan.data.bean.BarcodeResult;
import com.cyroza.photo.scan.handler.ScanHandler;
import com.cyroza.photo.scan.utils.ImageScanUtil;
import com.cyroza.photo.scan.utils.QRCodeDecoder;
import com.cyroza.photo.zxing.result.ResultHandler;
import com.cyroza.photo.zxing.result.ResultHandlerFactory;
import com.google.zxing.Result;

public class IMQrCodePluginImpl implements IMQrCodePlugin {
    @Override
    public Bitmap createQRImage(String content, int width, int height) {
        return ZxingUtil.createQRImage(content, width, height);
    }

    @Override
    public Bitmap createQRStyleImage(String content, int width, int height) {
        return ZxingUtil.createQRStyleImage(content, width, height);
    }

    @Override
    public Bitmap createQRCodeWithLogo(String content, int width, int height, Bitmap logo) {

        return ZxingUtil.createQRCodeWithLogo(content, width, height, logo);
    }

    @Override
    public void jumpToScanQrcodePage(Context context, final int requestCode) {
        Intent qrcodeIntent = new Intent(context, IMScanActivity.class);
        Bundle bundle = new Bundle();
        // Three boolean extras configure the scan page opened as IMScanActivity; they are bundled
        // before the start call so both launch paths below carry them.
        bundle.putBoolean("isNeedResult", false);
        bundle.putBoolean("hideBarCodeInput", true);
        bundle.putBoolean("hidePhotoBuy", true);
        qrcodeIntent.putExtras(bundle);
        // Only an Activity can receive onActivityResult, so requestCode is used only on this path;
        // from any other Context it is dropped, and FLAG_ACTIVITY_NEW_TASK is required because
        // there is no calling task to start the activity in.
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(qrcodeIntent, requestCode);
        } else {
            qrcodeIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(qrcodeIntent);
        }
    }

    @Override
    public void scanImage(final Activity activity, Bitmap bitmap, final QrResultListener<Object> listener) {
        ImageScanUtil.decodeAsync(bitmap, new ImageScanUtil.QrSubscriberResult<Result>() {
            @Override
            public void onSuccess(Result result) {
                // With a null listener the decoded result is simply discarded.
                if (listener != null) {
                    BarcodeResult resultEntity = null;
                    // A null ZXing result is passed on as a null BarcodeResult rather than
                    // converted.
                    if (result != null) {
                        ResultHandler resultHandler = ResultHandlerFactory.makeResultHandler(activity, result);
                        final ScanHandler decodeHandler = new ScanHandler(activity);
                        resultEntity = decodeHandler.buildResult(result, resultHandler);
                    }
                    listener.onSuccess(resultEntity);
                }

            }

            @Override
            public void onError(int errorCode, String msg) {
                if (listener != null) {
                    // Decoding errors reach the listener as onSuccess(null), so errorCode and msg
                    // go no further and callers see failure only as a null result.
                    listener.onSuccess(null);
                }
            }
        });

    }

    @Override
    public Bitmap getDecodeAbleBitmap(String uri) {
        return QRCodeDecoder.getDecodeAbleBitmap(uri);
    }

    @Override
    public void handleBarcodeResult(final Activity activity, Object obj, boolean bool, Object resetCaptureListener) {

    }

}
