package com.cyroza.mobile.frame.gscan.result;

import android.graphics.Bitmap;

/**
 * 生成二维码的结果: the picture, null when it failed, and "success" or what went wrong.
 */
public class EncodeResult {
    public final Bitmap resultBitmap;
    public final String message;

    public EncodeResult(Bitmap resultBitmap, String message) {
        this.resultBitmap = resultBitmap;
        this.message = message;
    }
}
