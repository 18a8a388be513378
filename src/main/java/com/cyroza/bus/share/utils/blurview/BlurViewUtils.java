package com.cyroza.bus.share.utils.blurview;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.cyroza.mobile.frame.util.BlurUtil;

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
        sBlurBitmap = BlurUtil.blur(small, RADIUS, true);
    }
}
