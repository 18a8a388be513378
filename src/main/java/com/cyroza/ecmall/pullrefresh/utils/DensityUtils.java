package com.cyroza.ecmall.pullrefresh.utils;

import android.content.Context;

/**
 * dp to pixels on the screen's density, rounded.
 */
public class DensityUtils {

    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5F);
    }
}
