/*
 * Renders text as a square QR code Bitmap with ZXing, at high error correction and with no margin,
 * painting set modules in one color and the rest in another. The shorter overloads default to
 * black on white with no logo; when a logo is given it is scaled and drawn over the center of the
 * code.
 */
package com.cyroza.photo.scan.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import androidx.annotation.Keep;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.EnumMap;
import java.util.Map;

@Keep
public class QRCodeEncoder {

    public static final Map<EncodeHintType, Object> HINTS = new EnumMap<>(EncodeHintType.class);

    static {
        HINTS.put(EncodeHintType.CHARACTER_SET, "utf-8");
        // Level H lets about 30 percent of the code be unreadable, which leaves room for a
        // centered logo to cover modules.
        HINTS.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
        HINTS.put(EncodeHintType.MARGIN, 0); //白边大小
    }

    private QRCodeEncoder() {

    }

    /**
     * 同步编码二维码（黑色）
     */
    public static Bitmap syncEncodeQRCode(String content, int widthAndHeight) {
        return syncEncodeQRCode(content, widthAndHeight, Color.BLACK, Color.WHITE, null);
    }

    /**
     * 同步编码二维码
     */
    public static Bitmap syncEncodeQRCode(String content, int widthAndHeight, int color) {
        return syncEncodeQRCode(content, widthAndHeight, color, Color.WHITE, null);
    }

    /**
     * 同步编码二维码
     */
    public static Bitmap syncEncodeQRCode(String content, int widthAndHeight, int color, Bitmap logo) {
        return syncEncodeQRCode(content, widthAndHeight, color, Color.WHITE, logo);
    }

    /**
     * 同步编码二维码
     */
    public static Bitmap syncEncodeQRCode(String content, int widthAndHeight, int color, int backColor, Bitmap logo) {
        try {
            // Any exception from encoding or bitmap creation, such as content too long for the
            // chosen size, makes the method return null.
            BitMatrix matrix = new MultiFormatWriter().encode(content, BarcodeFormat.QR_CODE, widthAndHeight, widthAndHeight, HINTS);
            int[] pixels = new int[widthAndHeight * widthAndHeight];
            for (int y = 0; y < widthAndHeight; y++) {
                for (int x = 0; x < widthAndHeight; x++) {
                    if (matrix.get(x, y)) {
                        // Pixels are stored row by row: with widthAndHeight 200, module (x=3, y=2)
                        // lands at index 2*200+3 = 403.
                        pixels[y * widthAndHeight + x] = color;
                    } else {
                        pixels[y * widthAndHeight + x] = backColor;
                    }
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(widthAndHeight, widthAndHeight, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, widthAndHeight, 0, 0, widthAndHeight, widthAndHeight);
            return addLogoToQRCode(bitmap,logo);
        } catch (Exception e) {
            return null;
        }
    }

    private static Bitmap addLogoToQRCode(Bitmap sourceBitmap,Bitmap logo) {
        if(sourceBitmap == null || logo == null){
            return sourceBitmap;
        }
        int sourceWidth = sourceBitmap.getWidth();
        int sourceHeight = sourceBitmap.getHeight();
        int logoWidth = logo.getWidth();
        int logoHeight = logo.getHeight();
        // logo 缩放到二维码宽度的五分之一
        float scaleSize = sourceWidth * 1.0f / 5 / logoWidth;
        Bitmap bitmap = Bitmap.createBitmap(sourceWidth, sourceHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = null;
        try {
            canvas = new Canvas(bitmap);
            canvas.drawBitmap(sourceBitmap, 0, 0, null);
            // Scaling about the center while drawing the logo at its unscaled centered offset
            // keeps it centered: in that example offset 225 maps to (225-250)*2+250 = 200, so the
            // logo spans 200 to 300.
            canvas.scale(scaleSize, scaleSize, sourceWidth / 2, sourceHeight / 2);
            canvas.drawBitmap(logo, (sourceWidth - logoWidth) / 2, (sourceHeight - logoHeight) / 2, null);
            canvas.save();
            canvas.restore();
        }catch (Exception e) {
            // A drawing failure returns null rather than the plain code.
            bitmap = null;
        }
        return bitmap;
    }

}
