/*
 * Chooses a bitmap decode sample size from an image's width and height: odd sides are first
 * rounded up to even, then the ratio of the shorter side to the value kept in max selects one of
 * three rules that scale max against fixed thresholds.
 */
package cn.cyroza.staff.buss.bill.creposter.util;

/**
 * 计算图片的压缩比inSampleSize
 */
public class BitmapSampleSize {

    /**
     * 根据图片的宽高计算压缩时的inSampleSize
     *
     * @param width  图片的宽
     * @param height 图片的高
     * @return inSampleSize
     */
    public static int calcInSampleSize(int width, int height) {
        // 处理长宽奇数的情况
        if (width % 2 == 1) {
            width += 1;
        }
        if (height % 2 == 1) {
            height += 1;
        }
        // 截取长宽相小的值
        int min = width > height ? height : width;
        int max = height;
        if (min > max) {
            max = min;
        }
        // 求出长宽比
        double scale = ((double) min / max);
        int inSampleSize = 0;
        // Near-square ratios step by size; e.g. 2000×2400 gives scale 0.83 and max 2400, which
        // falls in the 1664–4990 band, so the result is 2.
        if (scale <= 1 && scale > 0.5625) {
            if (max < 1664)
                inSampleSize = 1;
            else if (max >= 1664 && max < 4990)
                inSampleSize = 2;
            else if (max >= 4990 && max < 10240)
                inSampleSize = 4;
            else {
                inSampleSize = max / 1280 == 0 ? 1 : max / 1280;
            }
        }
        else if (scale <= 0.5625 && scale > 0.5) {
            // Ratios in (0.5, 0.5625] divide max by 1280; e.g. 1080×1920 has scale exactly 0.5625,
            // lands here and yields 1920 / 1280 = 1.
            inSampleSize = max / 1280 == 0 ? 1 : max / 1280;
        }
        // 长宽比例过大
        else {
            // 得到一个比例边数， Math.ceil 进行向上取整
            inSampleSize = (int) Math.ceil((double) max / ((double) 1280 / scale));
        }
        return inSampleSize;
    }
}
