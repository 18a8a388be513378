/*
 * Builds a QR code Bitmap from text and a requested size by filling EncodeParams and passing them
 * to QrBitmapWriter; any exception is printed and the method returns null.
 */
package com.cyroza.photo.bigscreen;

import android.graphics.Bitmap;

import com.cyroza.photo.bigscreen.encode.EncodeParams;
import com.cyroza.photo.bigscreen.encode.QrBitmapWriter;

/**
 * 生成二维码
 */
public class QrCodeGenerator {
    public static Bitmap createQrBitmap(String text, int width, int height) {
        EncodeParams encodeParams = new EncodeParams();
        encodeParams.setContent(text);
        encodeParams.setWidth(width);
        encodeParams.setHeight(height);
        Bitmap bitmap = null;
        try {
            bitmap = QrBitmapWriter.writeBitmap(encodeParams);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }
}
