/*
 * Passes dp conversion and screen sizes to DensityUtils2, so the results match it: dp is rounded
 * to whole pixels and sizes come from the display metrics.
 */
package com.cyroza.mobile.frame.gutils;

import android.content.Context;

public class ScreenUtils {
    public static int dip2px(Context context, float dp) {
        return DensityUtils2.dip2px(context, dp);
    }

    public static int dpToPx(Context context, float dp) {
        return DensityUtils2.dip2px(context, dp);
    }

    public static int getScreenWidth(Context context) {
        return DensityUtils2.getScreenWidth(context);
    }

    public static int getScreenHeight(Context context) {
        return DensityUtils2.getScreenHeight(context);
    }
}
