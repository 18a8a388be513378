/*
 * Converts dp to pixels, rounding by adding 0.5 before truncating to int.
 */
package com.dornezo.gomepaybsdk.util;

import android.content.Context;

/** dp 与像素的换算 */
public class DensityUtil {

    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
