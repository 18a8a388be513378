/*
 * Turns text into QR code bitmaps with the ZXing QRCodeWriter in three styles: black on white, a
 * coloured variant with no border, and one with a logo pasted over the centre. Each method encodes
 * with UTF-8 and error correction level H, walks the resulting BitMatrix row by row into an int
 * array of ARGB pixels, and copies that array into a new Bitmap. Null or empty content and a
 * WriterException both produce null instead of a bitmap, so callers must check the result.
 */
package com.cyroza.im.plugin.qr;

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

public class ZxingUtil {

    /**
     * 生成二维码 Bitmap
     *
     * @param content 内容
     * @param width   二维码宽度
     * @param height  二维码高度
     * @return 二维码图片
     */
    public static Bitmap createQRImage(String content, int width, int height) {
        Bitmap bitmap =null;
        try {
            // Empty input becomes null here instead of being passed to the encoder.
            if (null == content || "".equals(content)) {
                return null;
            }
            //存放参数
            Map<EncodeHintType, Object> hints = new HashMap<>();
            //编码的字符集
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
            //容错等级
            hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
            //生成二维码

            //设置生成二维码矩阵
            BitMatrix bitMatrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, width, height, hints);
            // One int per output pixel in row-major order, so pixel (x, y) sits at index y * width
            // + x; a 200x200 code needs 40000 entries.
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    // Set modules become opaque black and clear ones opaque white; the leading
                    // 0xff alpha byte keeps every pixel fully opaque.
                    if (bitMatrix.get(x, y)) {
                        pixels[y * width + x] = 0xff000000;
                    } else {
                        pixels[y * width + x] = 0xffffffff;
                    }
                }
            }
            //转成bitmap
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            // The stride equals width, so each row of the array maps onto exactly one bitmap row.
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        } catch (WriterException e) {
            // Only the stack trace is printed; bitmap is still null here, and that is what the
            // caller receives.
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * Same pipeline as createQRImage, but MARGIN 0 removes the white quiet zone so the modules
     * fill the bitmap, and set modules are drawn in the opaque colour 0xff00498e instead of black.
     */
    public static Bitmap createQRStyleImage(String content, int width, int height) {
        Bitmap bitmap = null;
        try {
            if (null == content || "".equals(content)) {
                return null;
            }
            //存放参数
            Map<EncodeHintType, Object> hints = new HashMap<>();
            //编码的字符集
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
            //容错等级
            hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);

            //生成二维码
            hints.put(EncodeHintType.MARGIN, 0);//设置二维码边的空度，非负数
            BitMatrix bitMatrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, width, height, hints);
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    if (bitMatrix.get(x, y)) {
                        pixels[y * width + x] = 0xff00498e;
                    } else {
                        pixels[y * width + x] = 0xffffffff;//背景颜色或图片
                    }
                }
            }
            //转成bitmap
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        } catch (WriterException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * @param content 构建内容
     * @param width   二维码宽度
     * @param height  二维码高度
     * @param logo    二维码 中间 的LOGO图片
     * @return 返回带有图片的二维码
     */
    public static Bitmap createQRCodeWithLogo(String content, int width, int height, Bitmap logo) {
        // TextUtils.isEmpty covers both null and the empty string, like the explicit checks in the
        // other two methods.
        if (TextUtils.isEmpty(content)) {
            return null;
        }
        //logo大小为二维码宽度的1/5，宽高相同
        int logoWidth = width / 10;
        //定义二维码参数
        Hashtable hst = new Hashtable();
        hst.put(EncodeHintType.CHARACTER_SET, "utf-8");
        // A margin of one module leaves a thin white border, narrower than the ZXing default quiet
        // zone.
        hst.put(EncodeHintType.MARGIN, 1);
        hst.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
        try {
            BitMatrix bitMatrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, width, height, hst);
            // The centre of the logo box is taken from the encoded matrix's own size rather than
            // from the requested width and height.
            int matrixWidth = bitMatrix.getWidth();
            int matrixHeigh = bitMatrix.getHeight();
            int halfW = matrixWidth / 2;
            int halfH = matrixHeigh / 2;

            //原图缩放
            Matrix m = new Matrix();
            // Scales the logo so both sides become 2 * logoWidth, ignoring its aspect ratio: with
            // width 500, logoWidth is 50, and a 300x150 logo is scaled by 100/300 and 100/150 to
            // 100x100.
            m.setScale((float) logoWidth * 2 / logo.getWidth(), (float) logoWidth * 2 / logo.getHeight());
            // The scaled copy replaces the local logo reference, so getPixel below reads from the
            // resized image.
            logo = Bitmap.createBitmap(logo, 0, 0, logo.getWidth(), logo.getHeight(), m, false);

            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    // The open interval around the centre is 2 * logoWidth - 1 pixels wide: with a
                    // 500-wide matrix, halfW is 250 and x runs from 201 to 299, so the logo is
                    // read at columns 1 to 99 of its 100 columns. Pixels outside the box fall back
                    // to the black and white modules.
                    if (x > halfW - logoWidth && x < halfW + logoWidth && y > halfH - logoWidth && y < halfH + logoWidth) //该位置用于存放图片信息
                        //记录图片每个像素信息
                        pixels[y * width + x] = logo.getPixel(x - halfW + logoWidth, y - halfH + logoWidth);
                    else {
                        if (bitMatrix.get(x, y)) {
                            pixels[y * width + x] = 0xff000000;
                        } else {
                            pixels[y * width + x] = 0xffffffff;//背景颜色或图片
                        }
                    }
                }
            }
            // ARGB_4444 stores two bytes per pixel against four for ARGB_8888, so this bitmap
            // takes half the memory of the other two methods' output at a lower colour depth.
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_4444);
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            return bitmap;
        } catch (WriterException e) {
            e.printStackTrace();
        }
        // Reached only after encoding threw a WriterException.
        return null;
    }

}
