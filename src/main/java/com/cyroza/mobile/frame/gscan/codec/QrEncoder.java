/*
 * Renders text as a QR code bitmap and wraps it with a status string in an EncodeResult. encode
 * and encodeWithLogo fill in default colours and delegate to encodeWithColors, which asks
 * MultiFormatWriter for a size-by-size BitMatrix, paints each module in the foreground or
 * background colour, and passes the bitmap to overlayLogo to centre an optional logo on it. Every
 * call shares the static encodeHints.
 */
package com.cyroza.mobile.frame.gscan.codec;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import com.cyroza.mobile.frame.gscan.result.EncodeResult;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.EnumMap;
import java.util.Map;

/**
 * 说明: 生成二维码
 */
public class QrEncoder {

    public static final Map<EncodeHintType, Object> encodeHints = new EnumMap<>(EncodeHintType.class);

    static {
        encodeHints.put(EncodeHintType.CHARACTER_SET, "utf-8");
        // Level H, the highest, lets the code still be read when part of it, such as the centre
        // under a logo, is covered; MARGIN sets the quiet zone around the code in modules.
        encodeHints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
        encodeHints.put(EncodeHintType.MARGIN, 5);
    }

    public static EncodeResult encode(String content, int size) {
        return encodeWithColors(content, size, Color.BLACK, Color.WHITE, null);
    }

    public static EncodeResult encodeWithLogo(String content, int size, int foreColor, Bitmap logo) {
        return encodeWithColors(content, size, foreColor, Color.WHITE, logo);
    }

    /**
     * 生成二维码
     *
     * @param content    二维码内容
     * @param size       二维码大小
     * @param foreColor  前景色
     * @param bgColor    背景色
     * @param logoBitmap 二维码中间的logo
     * @return 二维码图片
     */
    public static EncodeResult encodeWithColors(String content, int size, int foreColor, int bgColor, Bitmap logoBitmap) {
        try {
            MultiFormatWriter writer = new MultiFormatWriter();
            BitMatrix matrix = writer.encode(content, BarcodeFormat.QR_CODE, size, size, encodeHints);
            // Row-major: the module at (x, y) lands at index y * size + x, e.g. with size 400 the
            // point (3, 2) is index 803.
            int[] pixels = new int[size * size];
            for (int y = 0; y < size; y++) {
                for (int x = 0; x < size; x++) {
                    if (matrix.get(x, y)) {
                        pixels[y * size + x] = foreColor;
                    } else {
                        pixels[y * size + x] = bgColor;
                    }
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, size, 0, 0, size, size);
            // With a null logo overlayLogo returns the bitmap as is; a null here means drawing the
            // logo threw, and it yields the error status.
            Bitmap qrImage = overlayLogo(bitmap, logoBitmap);
            if (qrImage != null) {
                return new EncodeResult(qrImage, "success");
            } else {
                return new EncodeResult(qrImage, "error");
            }
        } catch (Exception e) {
            // Encoding or bitmap creation failures come back as a null bitmap with the exception
            // message as status.
            return new EncodeResult(null, e.getMessage());
        }
    }

    /**
     * 将二维码与logo合成
     *
     * @param source 二维码位图
     * @param logo   logo位图
     * @return 合成后的位图
     */
    private static Bitmap overlayLogo(Bitmap source, Bitmap logo) {
        if (source == null || logo == null) {
            return source;
        }

        int sWidth = source.getWidth();
        int sHeight = source.getHeight();
        int logoW = logo.getWidth();
        int logoH = logo.getHeight();

        // Scale that makes the logo one fifth of the code's width, e.g. a 500 px code and a 200 px
        // logo give 0.5.
        float scale = sWidth * 1.0f / 5 / logoW;

        Bitmap bitmap = Bitmap.createBitmap(sWidth, sHeight, Bitmap.Config.ARGB_8888);
        try {
            Canvas canvas = new Canvas(bitmap);
            canvas.drawBitmap(source, 0, 0, null);
            // Scaling around the centre keeps the logo centred: its unscaled left edge (500 - 200)
            // / 2 = 150 maps to 250 + 0.5 * (150 - 250) = 200, and its right edge 350 maps to 300,
            // a 100 px logo in the middle.
            canvas.scale(scale, scale, sWidth / 2, sHeight / 2);
            canvas.drawBitmap(logo, (sWidth - logoW) / 2, (sHeight - logoH) / 2, null);

            canvas.save(Canvas.ALL_SAVE_FLAG);
            canvas.restore();
        } catch (Exception e) {
            // On a drawing failure the caller receives null and reports an error result.
            bitmap = null;
        }
        return bitmap;
    }
}
