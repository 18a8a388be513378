/*
 * Caches the screen's pixel width and height in static fields; both are 0 until initialize is
 * called.
 */
package com.megvii.gomelivenesslib.util;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * 屏幕尺寸
 */
public class Screen {
    public static int mWidth;
    public static int mHeight;

    public static void initialize(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Read in the orientation current at the call, so rotating afterwards leaves the old
        // values.
        mWidth = metrics.widthPixels;
        mHeight = metrics.heightPixels;
    }
}
