package com.cyroza.ecmall.zhibobus.zhubo.utils;

import android.content.Context;

/**
 * dp conversions and screen height for the dialogs and holders of the live pages.
 */
public class DensityUtils {

    public static float dp2px(Context context, float dp) {
        return dp * context.getResources().getDisplayMetrics().density;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
