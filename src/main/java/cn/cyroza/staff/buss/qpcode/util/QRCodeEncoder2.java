package cn.cyroza.staff.buss.qpcode.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.text.TextUtils;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.Hashtable;

/**
 * The type Qr code encoder.
 */
public class QRCodeEncoder2 {

    /**
     * Holds static helpers only.
     */
    private QRCodeEncoder2() {
        throw new UnsupportedOperationException("u can't instantiate this class... ");
    }

    /**
     * Create qr bitmap bitmap.
     *
     * @param content        the content
     * @param correctionType the correction type
     * @return the bitmap
     */
    @Nullable
    public static Bitmap createQRBitmap(@Nullable String content, String correctionType) {
        return createQRBitmap(content, null, correctionType);
    }

    /**
     * Create qr bitmap bitmap.
     *
     * @param content         the content
     * @param bgCenterBitmap  the bg center bitmap
     * @param correctionLevel the correction type
     * @return the bitmap
     */
    @Nullable
    public static Bitmap createQRBitmap(String content, Bitmap bgCenterBitmap,
                                        String correctionLevel) {
        // Defaults are 600x600 pixels, UTF-8 and margin "0", so no quiet zone is added around the
        // modules. Colours are black on white, with no centre icon, so the 0 ratio is never used.
        return createQRBitmap(content, 600, 600,
                "UTF-8", correctionLevel, "0",
                Color.BLACK, Color.WHITE, bgCenterBitmap,
                null, 0);
    }

    /**
     * Create qr bitmap bitmap.
     *
     * @param content         要生成二维码的字符串
     * @param width           宽度
     * @param height          高度
     * @param characterSet    编码方式
     * @param correctionLevel 校正方式，提供四级别容错，可以根据容错级别有效的修复被损伤的数据。
     * @param margin          边距
     * @param foregroundColor 前景色
     * @param backgroundColor 背景色
     * @param bgCenterBitmap  二维码背景图
     * @param centerBitmap    二维码中心小图标
     * @param centerRatio     中心图标占二维码宽高的比例
     * @return 二维码图片
     */
    public static Bitmap createQRBitmap(@Nullable String content, int width,
                                        int height, @Nullable String characterSet,
                                        @Nullable String correctionLevel,
                                        @Nullable String margin, @ColorInt int foregroundColor,
                                        @ColorInt int backgroundColor, @Nullable Bitmap bgCenterBitmap,
                                        @Nullable Bitmap centerBitmap, float centerRatio) {
        // Empty content or a non-positive size returns null rather than throwing, so callers must
        // check the result.
        if (TextUtils.isEmpty(content)) {
            return null;
        }
        if (width <= 0 || height <= 0) {
            return null;
        }
        try {
            // Each hint is added only when non-empty; otherwise ZXing keeps its own default.
            // correctionLevel must be one of L, M, Q or H.
            Hashtable<EncodeHintType, String> hints = new Hashtable<>();
            // 设置二维码字符编码格式
            if (!TextUtils.isEmpty(characterSet)) {
                hints.put(EncodeHintType.CHARACTER_SET, characterSet);
            }
            if (!TextUtils.isEmpty(correctionLevel)) {
                hints.put(EncodeHintType.ERROR_CORRECTION, correctionLevel);
            }
            if (!TextUtils.isEmpty(margin)) {
                hints.put(EncodeHintType.MARGIN, margin);
            }
            /* 生成二维码相关配置，L是最低级别容错，所能表示字符最多， 其他依次是:M、Q、H  */
            BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE,
                    width, height, hints);

            /* 生成二维码 */
            int[] pixels = new int[width * height];

            // Scaled to exactly width x height, so getPixel(x, y) below stays in bounds. Dark
            // modules then take the image's pixel instead of foregroundColor.
            if (bgCenterBitmap != null) {
                bgCenterBitmap = Bitmap.createScaledBitmap(bgCenterBitmap, width, height, false);
            }
            // The index is row-major: pixel (x, y) sits at y * width + x. For example, (5, 2) in a
            // 600-wide image is at 1205.
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    if (matrix.get(x, y)) {
                        if (bgCenterBitmap != null) {
                            pixels[y * width + x] = bgCenterBitmap.getPixel(x, y);
                        } else {
                            pixels[y * width + x] = foregroundColor;
                        }
                    } else {
                        pixels[y * width + x] = backgroundColor;
                    }
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            // The stride equals width because pixels has no row padding.
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            //中心有小图标的话则把它添加到二维码上面
            if (centerBitmap != null) {
                bitmap = embedCenterImage(bitmap, centerBitmap, centerRatio);
            }
            return bitmap;
        } catch (WriterException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Embed center image bitmap.
     *
     * @param qrBitmap    the qr bitmap
     * @param centerImage the center image
     * @param ratio       the ratio
     * @return the bitmap
     */
    @Nullable
    private static Bitmap embedCenterImage(@Nullable Bitmap qrBitmap, @Nullable Bitmap centerImage,
                                           float ratio) {
        if (qrBitmap == null) {
            return null;
        }
        //中心图为为空，不合成
        if (centerImage == null) {
            return qrBitmap;
        }
        // An out-of-range ratio falls back to 0.2, so the icon spans a fifth of the code's width
        // and height.
        if (ratio < 0 || ratio > 1) {
            ratio = 0.2f;
        }
        // 获取图片的宽高
        int qrBitmapWidth = qrBitmap.getWidth();
        int qrBitmapHeight = qrBitmap.getHeight();
        int centerWidth = centerImage.getWidth();
        int centerHeight = centerImage.getHeight();
        Bitmap bitmap = Bitmap.createBitmap(qrBitmapWidth, qrBitmapHeight,
                Bitmap.Config.ARGB_8888);
        //合成
        Canvas canvas = new Canvas(bitmap);
        canvas.drawBitmap(qrBitmap, 0, 0, null);
        // Scaling about the centre lets the icon, drawn centred at its own size, end up ratio
        // times the code's size. A 600 px code, ratio 0.2 and a 100 px icon give a factor of 1.2
        // and a 120 px icon.
        canvas.scale(qrBitmapWidth * ratio / centerWidth,
                qrBitmapHeight * ratio / centerHeight, qrBitmapWidth / 2,
                qrBitmapHeight / 2);
        canvas.drawBitmap(centerImage, qrBitmapWidth / 2 - centerWidth / 2,
                qrBitmapHeight / 2 - centerHeight / 2, null);
        return bitmap;
    }
}
