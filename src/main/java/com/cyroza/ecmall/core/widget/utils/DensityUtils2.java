package com.cyroza.ecmall.core.widget.utils;

import android.content.Context;

/**
 * The widget library's size helpers: those of the frame's DensityUtils2, plus the few below.
 */
public class DensityUtils2 extends com.cyroza.mobile.frame.gutils.DensityUtils2 {

    /** dp to pixels, unrounded. */
    public static float dp2pxF(Context context, float dp) {
        return dp * context.getResources().getDisplayMetrics().density;
    }

    public static int getStatusBarHeight(Context context) {
        return StatusBarUtils.getStatusBarHeight(context);
    }

    public static int dpToPxInt(Context context, float dp) {
        return dip2px(context, dp);
    }
}
