package com.cyroza.bus.share.utils.blurview;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

/**
 * 分享面板的毛玻璃背景：打开分享页前截取当前页面并模糊
 */
public class BlurViewUtils {

    /** How much the snapshot is shrunk before blurring; shrinking is most of the blur. */
    private static final int DOWN_SCALE = 8;
    private static final int RADIUS = 2;

    private static Bitmap sBlurBitmap;

    /**
     * Snapshots the activity's window, shrunk and box-blurred, as the background of the share page
     * that opens next. A window not laid out yet leaves no snapshot.
     */
    public static void applyBlur(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        int w = decor.getWidth() / DOWN_SCALE;
        int h = decor.getHeight() / DOWN_SCALE;
        if (w <= 0 || h <= 0) {
            sBlurBitmap = null;
            return;
        }
        Bitmap small = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(small);
        canvas.scale(1f / DOWN_SCALE, 1f / DOWN_SCALE);
        decor.draw(canvas);
        sBlurBitmap = boxBlur(small, RADIUS);
    }

    private static Bitmap boxBlur(Bitmap src, int radius) {
        int w = src.getWidth();
        int h = src.getHeight();
        int[] in = new int[w * h];
        int[] out = new int[w * h];
        src.getPixels(in, 0, w, 0, 0, w, h);
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int a = 0, r = 0, g = 0, b = 0, n = 0;
                for (int dy = -radius; dy <= radius; dy++) {
                    int yy = Math.min(h - 1, Math.max(0, y + dy));
                    for (int dx = -radius; dx <= radius; dx++) {
                        int p = in[yy * w + Math.min(w - 1, Math.max(0, x + dx))];
                        a += p >>> 24;
                        r += (p >> 16) & 0xff;
                        g += (p >> 8) & 0xff;
                        b += p & 0xff;
                        n++;
                    }
                }
                out[y * w + x] = (a / n) << 24 | (r / n) << 16 | (g / n) << 8 | (b / n);
            }
        }
        src.setPixels(out, 0, w, 0, 0, w, h);
        return src;
    }
}
