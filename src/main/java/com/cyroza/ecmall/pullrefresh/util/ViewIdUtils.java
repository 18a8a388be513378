package com.cyroza.ecmall.pullrefresh.util;

import android.content.Context;

/**
 * Sizes for the pull-to-refresh views and the pages that use them: dp to pixels on the screen's
 * density.
 */
public class ViewIdUtils {

    public static int dpToPx(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    public static int dip2px(Context context, float dp) {
        return dpToPx(context, dp);
    }
}
