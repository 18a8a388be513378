/*
 * Renders text as a QR code bitmap with a logo pasted over its center. ZXing encodes the content
 * at the highest error correction, which lets the code still scan with its middle covered. The
 * logo is scaled to a square one fifth of the width. Each pixel is then taken from the logo inside
 * that square and from the QR matrix outside it.
 */
package cn.cyroza.staff.buss.scan.util;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.text.TextUtils;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.Hashtable;

public class QrCodeGenerator {
    public static Bitmap createQrCodeWithLogo(String content, int w, int h, Bitmap logo) {
        if (TextUtils.isEmpty(content)) {
            // Null or empty content gives no bitmap, and a writer failure below also returns null.
            return null;
        }
        try {
            int QR_WIDTH = w / 10;
            Hashtable<EncodeHintType, Object> hints = new Hashtable<>();
            //内容所使用字符集编码
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
            //设置二维码边的空度，非负数
            hints.put(EncodeHintType.MARGIN, 1);
            //容错级别纠正L,M和Q，最高的H
            hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
            BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, w, h, hints);
            //二维码的宽和高
            int matrixWidth = matrix.getWidth();
            int matrixHeight = matrix.getHeight();
            //二维码上中心的位置
            int middleW = matrixWidth / 2;
            int middleH = matrixHeight / 2;

            Matrix m = new Matrix();
            // Scales the logo to 2*QR_WIDTH on each side. For a 400-wide code, QR_WIDTH is 40 and
            // the logo becomes 80 by 80.
            float sx = 2 * QR_WIDTH / (float) logo.getWidth();
            float sy = 2 * QR_WIDTH / (float) logo.getHeight();
            m.setScale(sx, sy);//设置缩放信息
            //将logo图片按martix设置的信息缩放
            logo = Bitmap.createBitmap(logo, 0, 0, logo.getWidth(), logo.getHeight(), m, false);

            int pixels[] = new int[w * h];

            //判断像素点是否在中心logo区域内
            for (int y = 0; y < h; y++) {
                for (int x = 0; x < w; x++) {
                    if (x > middleW - QR_WIDTH && x < middleW + QR_WIDTH
                            && y > middleH - QR_WIDTH && y < middleH + QR_WIDTH) {
                        // The offsets map the square's coordinates onto the scaled logo. With
                        // center 200 and QR_WIDTH 40, x from 161 to 239 reads logo columns 1 to
                        // 79.
                        pixels[y * w + x] = logo.getPixel(x - middleW + QR_WIDTH, y - middleH + QR_WIDTH);
                    } else {
                        if (matrix.get(x, y)) {
                            // Set modules become opaque black and unset ones opaque white.
                            pixels[y * w + x] = 0xff000000;
                        } else {
                            pixels[y * w + x] = 0xffffffff;
                        }
                    }
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_4444);
            bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
            return bitmap;
        } catch (WriterException e) {
            e.printStackTrace();
        }
        return null;
    }
}
