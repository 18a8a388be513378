/*
 * Encodes text into QR code bitmaps with ZXing's QRCodeWriter, using UTF-8 and error correction
 * level H. The resulting BitMatrix is copied into a row-major ARGB pixel array, and a Bitmap is
 * built from it. The three methods differ in margin, in module color and in a logo pasted over the
 * center. Null or empty content returns null, and so does any WriterException.
 */
package cn.com.cyroza.dalmevan.utils;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.text.TextUtils;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

/**
 * 二维码生成工具类
 */
public class ZxingUtil {
    /**
     * 生成二维码
     *
     * @param content 内容
     * @param width   需要生成的二维码图片的宽
     * @param height  需要生成的二维码图片的高
     */
    public static Bitmap createQRImage(String content, int width, int height) {

        try {
            if (content == null || "".equals(content)) {
                return null;
            }
            Map<EncodeHintType, Object> hints = new HashMap<EncodeHintType, Object>();
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
            hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
            QRCodeWriter writer = new QRCodeWriter();
            // The default quiet-zone margin is kept in this variant.
            BitMatrix bitMatrix = writer.encode(content, BarcodeFormat.QR_CODE, width, height, hints);
            // Pixel (x=j, y=i) is stored at index i*width+j; BitMatrix.get takes the column first
            // and then the row.
            int[] pixels = new int[width * height];
            for (int i = 0; i < height; i++) {
                for (int j = 0; j < width; j++) {
                    if (bitMatrix.get(j, i)) {
                        pixels[i * width + j] = 0xff000000;
                    } else {
                        pixels[i * width + j] = 0xffffffff;    //设置成白色背景
                    }
                }
            }
            // ARGB_8888 holds each pixel as one int, matching the array built above.
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            return bitmap;
        } catch (WriterException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static Bitmap createQRStyleImage(String content, int width, int height) {

        try {
            if (content == null || "".equals(content)) {
                return null;
            }
            Map<EncodeHintType, Object> hints = new HashMap<EncodeHintType, Object>();
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
            hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
            // A margin of 0 drops the quiet zone, so the modules reach the bitmap edges.
            hints.put(EncodeHintType.MARGIN, 0);
            QRCodeWriter writer = new QRCodeWriter();
            BitMatrix bitMatrix = writer.encode(content, BarcodeFormat.QR_CODE, width, height, hints);
            int[] pixels = new int[width * height];
            for (int i = 0; i < height; i++) {
                for (int j = 0; j < width; j++) {
                    if (bitMatrix.get(j, i)) {
                        // Set modules use a fixed opaque color instead of black, and the
                        // background stays white.
                        pixels[i * width + j] = 0xff00498e;
                    } else {
                        pixels[i * width + j] = 0xffffffff;    //设置成白色背景
                    }
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            return bitmap;
        } catch (WriterException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static Bitmap createQRCodeWithLogo(String content, int codeLength, int codeHeight, Bitmap logoBitmap) {
        if (TextUtils.isEmpty(content)) {
            return null;
        }
        try {
            // Half the side of the center logo square, one tenth of codeLength. For example, a
            // 400-pixel code gives 40 here and an 80x80 logo area.
            int matrixWH = codeLength / 10;
            Hashtable<EncodeHintType, Object> hst = new Hashtable<EncodeHintType, Object>();
            hst.put(EncodeHintType.CHARACTER_SET, "utf-8");
            hst.put(EncodeHintType.MARGIN, 1);
            // Level H tolerates the most damage, which lets the code still scan while the logo
            // covers its center.
            hst.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
            QRCodeWriter writer = new QRCodeWriter(); //generating qr code
            BitMatrix matrix = writer.encode(content, BarcodeFormat.QR_CODE, codeLength, codeHeight, hst);

            int cwidth = matrix.getWidth();
            int cheight = matrix.getHeight();

            // The center comes from the size of the matrix, while the loops below cover the
            // requested codeLength x codeHeight.
            int centerX = cwidth / 2;
            int centerY = cheight / 2;
            Matrix m = new Matrix();
            // Scales the logo to exactly 2*matrixWH on each side, whatever its original shape.
            float sx = (float) (2 * matrixWH) / logoBitmap.getWidth();
            float sy = (float) (2 * matrixWH) / logoBitmap.getHeight();
            m.setScale(sx, sy);// 设置缩放信息
            //将logo图片按martix设置的信息缩放
            logoBitmap = Bitmap.createBitmap(logoBitmap, 0, 0,
                    logoBitmap.getWidth(), logoBitmap.getHeight(), m, false);
            int[] pixels = new int[codeLength * codeHeight];
            for (int y = 0; y < codeHeight; y++) {
                for (int x = 0; x < codeLength; x++) {
                    // The bounds are strict. With center 200 and matrixWH 40, x runs from 161 to
                    // 239 and reads logo columns 1 to 79, so column 0 and row 0 of the scaled logo
                    // are never drawn.
                    if (x > centerX - matrixWH && x < centerX + matrixWH
                            && y > centerY - matrixWH
                            && y < centerY + matrixWH) {//该位置用于存放图片信息
                        //记录图片每个像素信息
                        pixels[y * codeLength + x] = logoBitmap.getPixel(x - centerX
                                + matrixWH, y - centerY + matrixWH);
                    } else {
                        if (matrix.get(x, y)) {
                            pixels[y * codeLength + x] = 0xff000000;
                        } else {
                            pixels[y * codeLength + x] = 0xffffffff;
                        }
                    }
                }
            }
            // ARGB_4444 keeps 4 bits per channel, so the logo's colors are quantized in the
            // result.
            Bitmap bitmap = Bitmap.createBitmap(codeLength, codeHeight, Bitmap.Config.ARGB_4444);
            //设置记录图片像素信息
            bitmap.setPixels(pixels, 0, codeLength, 0, 0, codeLength, codeHeight);
            return bitmap;
        } catch (WriterException e) {
            e.printStackTrace();
        }
        return null;
    }
}
