package com.cyroza.mobile.frame.gscan;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.cyroza.mobile.frame.gscan.codec.QrEncoder;
import com.cyroza.mobile.frame.gscan.result.EncodeResult;
import com.cyroza.mobile.frame.gscan.result.callback.EncodeCallback;

/**
 * 扫码与生成二维码的入口
 */
public class ZxingManager {
    private static final ZxingManager INSTANCE = new ZxingManager();

    public static ZxingManager getZxing() {
        return INSTANCE;
    }

    /**
     * Makes a QR code of content, size pixels square; a colour of 0 means the default (black on
     * white). The callback hears the start and then the result.
     */
    public void encode(String content, int size, int foreColor, int bgColor, Bitmap logo, EncodeCallback callback) {
        callback.onEncodeStart();
        EncodeResult result = QrEncoder.encodeWithColors(content, size,
                foreColor == 0 ? Color.BLACK : foreColor, bgColor == 0 ? Color.WHITE : bgColor, logo);
        callback.onEncodeResult(result, content);
    }
}
