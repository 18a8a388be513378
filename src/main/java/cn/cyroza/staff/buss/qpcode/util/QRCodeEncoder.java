/*
 * Renders text as a QR code bitmap with ZXing and can center a logo on it. encode and
 * encodeWithLogo are shortcuts into encodeBitmap with a 600x600 size, UTF-8, no quiet zone, black
 * on white and the logo at 20% of the side. encodeBitmap turns the ZXing bit matrix into pixels,
 * optionally taking dark-module colors from a background image. When a logo is given it hands the
 * bitmap to overlayLogo.
 */
package cn.cyroza.staff.buss.qpcode.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.text.TextUtils;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.Hashtable;

public class QRCodeEncoder {

    public static Bitmap encode(String content, String errorCorrection) {
        return encodeWithLogo(content, null, errorCorrection);
    }

    public static Bitmap encodeWithLogo(String content, Bitmap logo, String errorCorrection) {
        return encodeBitmap(content, 600, 600, "UTF-8", errorCorrection, "0", Color.BLACK, Color.WHITE, null, logo, 0.2f);
    }

    public static Bitmap encodeBitmap(String content, int widthPix, int heightPix, String characterSet,
                                      String errorCorrectionLevel, String margin, int colorBlack, int colorWhite,
                                      Bitmap bg, Bitmap logoBm, float bg_percent) {
        // Empty content or a non-positive size yields null rather than an exception.
        if (TextUtils.isEmpty(content)) {
            return null;
        }

        if (widthPix <= 0 || heightPix <= 0) {
            return null;
        }

        try {
            // Hints are added only for non-empty strings, so absent ones leave ZXing's defaults.
            // The error level is given by name, such as "H", and margin "0" removes the quiet
            // zone.
            Hashtable<EncodeHintType, String> hints = new Hashtable<EncodeHintType, String>();
            if (!TextUtils.isEmpty(characterSet)) {
                hints.put(EncodeHintType.CHARACTER_SET, characterSet); // 字符转码格式设置
            }
            if (!TextUtils.isEmpty(errorCorrectionLevel)) {
                hints.put(EncodeHintType.ERROR_CORRECTION, errorCorrectionLevel); // 容错级别设置
            }
            if (!TextUtils.isEmpty(margin)) {
                hints.put(EncodeHintType.MARGIN, margin); // 空白边距设置
            }
            QRCodeWriter writer = new QRCodeWriter();
            // 生成二维码矩阵信息
            BitMatrix bitMatrix = writer.encode(content, BarcodeFormat.QR_CODE, widthPix, heightPix, hints);
            if (bg != null) {
                // Scaled to the exact output size so getPixel(x, y) below stays inside the
                // background for every module.
                bg = Bitmap.createScaledBitmap(bg, widthPix, heightPix, false);
            }
            // Row-major layout: pixel (x, y) sits at y * widthPix + x, so in a 600-wide image (10,
            // 2) is index 1210.
            int[] pixels = new int[widthPix * heightPix];
            // 下面这里按照二维码矩阵信息记录每个像素点的颜色值
            for (int y = 0; y < heightPix; y++) {
                for (int x = 0; x < widthPix; x++) {
                    if (bitMatrix.get(x, y)) {
                        if (bg != null) {// 有背景图，按照矩阵信息记录图片的像素点
                            pixels[y * widthPix + x] = bg.getPixel(x, y);
                        } else {// 无背景图，按照矩阵信息记录颜色
                            pixels[y * widthPix + x] = colorBlack;
                        }
                    } else {// 空白区域按照设置的颜色
                        pixels[y * widthPix + x] = colorWhite;
                    }
                }
            }
            // 生成二维码图片的格式，使用ARGB_8888
            Bitmap bitmap = Bitmap.createBitmap(widthPix, heightPix, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, widthPix, 0, 0, widthPix, heightPix);
            if (logoBm != null) {
                return overlayLogo(bitmap, logoBm, bg_percent);
            }
            return bitmap;

        } catch (WriterException e) {
            // An encoding failure is logged and the method falls through to return null.
            e.printStackTrace();
        }
        return null;
    }


    /**
     * 将logoBitmap绘制到 qrcodeBitmap中央
     *
     * @param qrcodeBitmap 二维码bitmap
     * @param logoBitmap  logo bitmap
     * @param precent  logo 占二维码的比例，0-1 之间，超出范围时取 0.2
     * @return 绘制成功的bitmap
     */
    private static Bitmap overlayLogo(Bitmap qrcodeBitmap, Bitmap logoBitmap, float precent) {
        if (qrcodeBitmap == null) {
            return null;
        }

        if (logoBitmap == null) {
            return qrcodeBitmap;
        }

        // Negative ratios and ratios above 1 fall back to 0.2.
        if (precent < 0 || precent > 1) {
            precent = 0.2f;
        }

        // logo比例
        int qrcodeWidth = qrcodeBitmap.getWidth();
        int qrcodeHeight = qrcodeBitmap.getHeight();

        int logoWidth = logoBitmap.getWidth();
        int logoHeight = logoBitmap.getHeight();

        // 新建bitmap，与二维码大小一样
        Bitmap bitmap = Bitmap.createBitmap(qrcodeWidth, qrcodeHeight, Bitmap.Config.ARGB_8888);

        // 将二维码绘制到画布上
        Canvas canvas = new Canvas(bitmap);
        canvas.drawBitmap(qrcodeBitmap, 0, 0, null);

        // 将logo绘制到画布上，并且居中位置
        float centerX = qrcodeWidth / 2;
        float centerY = qrcodeHeight / 2;
        // Scaling the canvas about the center lets the logo be drawn at its own size yet end up at
        // precent of the code. Example: a 600px code, a 200px logo and 0.2 give scale 0.6; the
        // logo is drawn from 200 to 400 and lands at 240 to 360, 120px wide and centered. Width
        // and height are scaled separately, so a non-square logo is stretched to the code's
        // proportions.
        canvas.scale(precent * qrcodeWidth / logoWidth, precent * qrcodeHeight / logoHeight, centerX, centerY);
        canvas.drawBitmap(logoBitmap, centerX - logoWidth / 2, centerY - logoHeight / 2, null);
        return bitmap;
    }
}
