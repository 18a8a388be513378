package com.cyroza.ecmall.core.widget.utils;

import android.content.Context;

/**
 * The widget library's size helpers: those of the frame's DensityUtils2, plus its short names
 * c(context, dp) (dp to pixels) and c(context) (screen width in pixels).
 */
public class DensityUtils2 extends com.cyroza.mobile.frame.gutils.DensityUtils2 {

    public static int c(Context context, float dp) {
        return dip2px(context, dp);
    }

    /** dp to pixels, unrounded. */
    public static float dp2pxF(Context context, float dp) {
        return dp * context.getResources().getDisplayMetrics().density;
    }

    public static int c(Context context) {
        return getScreenWidth(context);
    }

    public static int getStatusBarHeight(Context context) {
        return StatusBarUtils.getStatusBarHeight(context);
    }

    public static int dpToPxInt(Context context, float dp) {
        return dip2px(context, dp);
    }
}
