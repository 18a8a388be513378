/*
 * Turns EncodeParams into a black-and-white QR code Bitmap. encodeMatrix picks the error
 * correction level and margin and has ZXing's Encoder build the module grid. renderMatrix then
 * scales that grid by a whole-number factor into a centred BitMatrix near the requested size, and
 * writeBitmap maps each bit to an opaque pixel.
 */
package com.cyroza.photo.bigscreen.encode;

import android.graphics.Bitmap;

import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.google.zxing.qrcode.encoder.ByteMatrix;
import com.google.zxing.qrcode.encoder.Encoder;
import com.google.zxing.qrcode.encoder.QRCode;

import java.util.Map;

public class QrBitmapWriter {
    /**
     * The bitmap takes the rendered matrix's size, so a 200x200 request can come back as 188x188.
     */
    public static Bitmap writeBitmap(EncodeParams params) throws WriterException {
        BitMatrix newMatrix = encodeMatrix(params);
        int width = newMatrix.getWidth() ;
        int height = newMatrix.getHeight() ;

        int[] pixels = new int[width * height];

        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                if (newMatrix.get(x, y)) {
                    pixels[y * width + x] = 0xff000000;
                }
                else {
                    pixels[y * width + x] = 0xffffffff;
                }
            }
        }

        Bitmap bitmap = Bitmap.createBitmap(width, height,
                Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }

    /**
     * Hints, when present, override the level and margin and are also handed to Encoder.encode.
     */
    private static BitMatrix encodeMatrix(EncodeParams params) throws WriterException {
        // 获取纠错级别 margin 默认1，最大4
        ErrorCorrectionLevel errorCorrectionLevel = ErrorCorrectionLevel.L;
        int margin = 1;
        Map<EncodeHintType, Object> baseHits = params.getHints();

        if (baseHits != null) {
            if (params.getHints().containsKey(EncodeHintType.ERROR_CORRECTION)) {
                // Going through toString accepts either an ErrorCorrectionLevel or its name; an
                // unknown name makes valueOf throw IllegalArgumentException.
                errorCorrectionLevel = ErrorCorrectionLevel.valueOf(params.getHints().get(
                        EncodeHintType.ERROR_CORRECTION).toString());
            }

            if (params.getHints().containsKey(EncodeHintType.MARGIN)) {
                margin = Integer.parseInt(params.getHints().get(EncodeHintType.MARGIN).toString());
            }
            // The clamp to 0..4 applies only when hints exist; without hints the margin stays 1.
            margin = margin > 4 ? 4 : (margin < 0 ? 0 : margin);
        }

        QRCode code = Encoder.encode(params.getContent(), errorCorrectionLevel, params.getHints());

        return renderMatrix(code, params.getWidth(), params.getHeight(), margin);
    }

    private static BitMatrix renderMatrix(QRCode qrCode, int originWidth, int originHeight, int margin) {
        ByteMatrix sourceBitMatrix = qrCode.getMatrix();
        if (sourceBitMatrix == null) {
            throw new IllegalStateException();
        }

        int sourceWidth = sourceBitMatrix.getWidth();
        int sourceHeight = sourceBitMatrix.getHeight();
        // The margin is counted in modules on each side, so a 21-module code with margin 1 spans
        // 23.
        int sideMargin = margin * 2;

        int sourceWithMargin = sourceWidth + sideMargin;
        int sourceHeightWithMargin = sourceHeight + sideMargin;


        //计算最小边
        int inputMinSizeSide = Math.min(originWidth, originHeight);
        //计算整数放大倍数，余量小于最小边的5%时返回0，不调整输出尺寸
        int multiple = computeMultiple(sourceWithMargin, inputMinSizeSide);
        // Example: a span of 23 into 300x300 gives 300/23 = 13 with 1 left, which is under 5% of
        // 300, so multiple is 0 and the requested size is kept.
        int destWidth = originWidth, destHeight = originHeight;

        if (multiple > 0) {
            //合成尺寸：倍数乘以带边距的源尺寸
            //以下逻辑全是让生成的图片最外围框多宽一点点
            int baseDimension = multiple * sourceWithMargin;
            //根据合成尺寸加上等比系数的图片边框
            baseDimension += (inputMinSizeSide - baseDimension) / 4 * margin;
            if (originWidth == originHeight) {
                destHeight = baseDimension;
                destWidth = baseDimension;
            }
            else {
                // The longer side keeps the requested ratio, so 400x200 becomes 376x188.
                if (originWidth > originHeight) {
                    destWidth = originWidth * baseDimension / originHeight;
                    destHeight = baseDimension;
                }
                else {
                    destHeight = originHeight * baseDimension / originWidth;
                    destWidth = baseDimension;
                }
            }
        }

        //计算输出尺寸
        int maxSourceWidth = Math.max(destWidth, sourceWithMargin);
        int maxSourceHeight = Math.max(destHeight, sourceHeightWithMargin);
        //计算二维码原图的最小放大倍数
        int minMultiple = Math.min(maxSourceWidth / sourceWithMargin, maxSourceHeight / sourceHeightWithMargin);

        //计算左边距
        int leftPadding = (maxSourceWidth - sourceWidth * minMultiple) / 2;
        //计算上边距
        int topPadding = (maxSourceHeight - sourceHeight * minMultiple) / 2;

        //生成BitMatrix
        BitMatrix bitMatrix = new BitMatrix(maxSourceWidth, maxSourceHeight);
        for (int y = 0; y < sourceHeight; y++) {
            // foregroundIndex is the left pixel of module x in the output and advances by one
            // scaled module per step.
            for (int x = 0, foregroundIndex = leftPadding; x < sourceWidth; x++, foregroundIndex += minMultiple) {
                //当二维码源的数据为1时放大为生成二维码，为0时什么都不做
                if (sourceBitMatrix.get(x, y) == 1) {
                    //生成方块，行宽的倍数得出点
                    bitMatrix.setRegion(foregroundIndex, topPadding, minMultiple, minMultiple);
                }
            }
            // topPadding doubles as the current output row and moves down one scaled module after
            // each source row.
            topPadding  += minMultiple;
        }

        return bitMatrix;
    }

    /**
     * 计算二维码图片的整数放大倍数。
     * 源尺寸不小于最小边，或放大后的余量小于最小边的5%时返回0。
     *
     * @param sourceSize  原图尺寸
     * @param inputMinSide  最小边
     * @return 放大倍数，0表示不调整
     */
    private static int computeMultiple(int sourceSize, int inputMinSide) {
        int multiple = 0;
        if (sourceSize < inputMinSide) {
            //图片倍数(整数)
            multiple = inputMinSide/ sourceSize;
            //放大后剩余的尺寸
            int maxSide = inputMinSide - sourceSize * multiple;
            //剩余尺寸小于最小边的5%，返回0
            if (maxSide < inputMinSide * 0.05){
                return 0;
            }
        }
        return multiple;
    }

}
