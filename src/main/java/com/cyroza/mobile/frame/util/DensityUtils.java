package com.cyroza.mobile.frame.util;

import android.content.Context;

/**
 * dp to pixels, rounded.
 */
public class DensityUtils {

    public static int dpToPx(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
