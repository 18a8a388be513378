/*
 * Decodes a barcode from a Bitmap on a new background thread and hands the outcome back on the
 * main thread through the callback, using QRCodeDecoder's bitmap overload for the work.
 */
package com.cyroza.photo.scan.utils;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import com.google.zxing.Result;

public class ImageScanUtil {

    //异步识别图片
    public static void decodeAsync(Bitmap bitmap, QrSubscriberResult<Result> result) {
        new Thread(() -> decodeBitmap(bitmap, result)).start();
    }


    /**
     * A null bitmap, or a decode that finds nothing, reaches the caller as onSuccess(null); this
     * path never calls onError. The decoder recycles the bitmap once done, so callers must not
     * reuse it.
     */
    private static void decodeBitmap(Bitmap bitmap, QrSubscriberResult<Result> result) {
        if (bitmap == null) {
            runOnMainThread(() -> notifyEmpty(result));
            return;
        }
        QRCodeDecoder.syncDecodeQRCode(bitmap, decodeResult -> postSuccess(result, decodeResult));
    }

    private static void notifyEmpty(QrSubscriberResult<Result> result) {
        result.onSuccess(null);
    }

    private static void postSuccess(
        QrSubscriberResult<Result> result,
        Result decodeResult) {
        runOnMainThread(() -> deliverSuccess(result, decodeResult));
    }

    private static void deliverSuccess(QrSubscriberResult<Result> result, Result result1) {
        result.onSuccess(result1);
    }

    private static void runOnMainThread(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    //回调
    public interface QrSubscriberResult<T> {

        void onSuccess(T result);

        void onError(int code, String msg);
    }
}
