/*
 * Renders text as a QR code bitmap with a logo image laid over its center. ZXing's QRCodeWriter
 * produces the module matrix, and the logo is scaled to a square. Each output pixel inside that
 * centered square comes from the logo; elsewhere it is black or white from the matrix.
 */
package cn.cyroza.staff.buss.scan.handler;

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

/**
 * 编码生成二维码
 */

public class QrCodeEncoder {

    /**
     * 编码生成二维码
     *
     * @param content  内容信息
     * @param QR_WIDTH 二维码宽度
     * @param QR_HEIGH 二维码高度
     * @param logo     logo图片
     * @return 二维码bitmap
     */
    public static Bitmap encodeQrCode(String content, int QR_WIDTH, int QR_HEIGH, Bitmap logo) {

        // Empty or null content returns null without encoding.
        if (TextUtils.isEmpty(content)) {
            return null;
        }

        try {
            BitMatrix bitMatrix;

            // Half the side of the logo square. For a 400-pixel width this is 40, so the logo
            // covers about 80 by 80 pixels in the middle.
            int logo_width = QR_WIDTH / 10;

            Hashtable hints = new Hashtable();
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
            hints.put(EncodeHintType.MARGIN, 1);
            // Highest error-correction level, so the code can still be decoded with its center
            // hidden by the logo.
            hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);

            bitMatrix = new QRCodeWriter().encode(content,
                    BarcodeFormat.QR_CODE, QR_WIDTH, QR_HEIGH, hints);

            int width = bitMatrix.getWidth();
            int height = bitMatrix.getHeight();
            final int logoWidth = logo_width;
            final int logoHeight = logo_width;
            final int logoX = width / 2;
            final int logoY = height / 2;
            Matrix m = new Matrix();
            // Scale factor that turns the logo's width into twice logoWidth. A 200-pixel logo with
            // logoWidth 40 gives 0.4, which yields 80 pixels.
            float sx = (float) 2 * logoWidth / logo.getWidth();
            float sy = (float) 2 * logoHeight / logo.getHeight();
            m.setScale(sx, sy);// 设置缩放比例
            logo = Bitmap.createBitmap(logo, 0, 0, logo.getWidth(), logo.getHeight(), m,
                    false);
            int[] pixels = new int[QR_WIDTH * QR_HEIGH];
            for (int y = 0; y < QR_HEIGH; y++) {
                for (int x = 0; x < QR_WIDTH; x++) {
                    // The bounds are strict. With center 200 and logoWidth 40, x runs from 161 to
                    // 239, and the logo pixel read is x minus 160, from 1 to 79.
                    if (x > logoX - logoWidth && x < logoX + logoWidth
                            && y > logoY - logoHeight && y < logoY + logoHeight) {
                        pixels[y * QR_WIDTH + x] = logo.getPixel(x - logoX + logoWidth,
                                y - logoY + logoHeight);
                    } else {
                        if (bitMatrix.get(x, y)) {
                            pixels[y * QR_WIDTH + x] = 0xff000000;
                        } else {
                            pixels[y * QR_WIDTH + x] = 0xffffffff;
                        }
                    }

                }
            }
            Bitmap bitmap;
            // ARGB_4444 keeps the pure black and white values exact, while logo colors drop to
            // four bits per channel.
            bitmap = Bitmap.createBitmap(QR_WIDTH, QR_HEIGH, Bitmap.Config.ARGB_4444);
            bitmap.setPixels(pixels, 0, QR_WIDTH, 0, 0, QR_WIDTH, QR_HEIGH);
            return bitmap;

        } catch (WriterException e) {
            // An encoding failure is logged and reported to the caller as a null bitmap, the same
            // as empty content.
            e.printStackTrace();
            return null;
        }

    }
}
