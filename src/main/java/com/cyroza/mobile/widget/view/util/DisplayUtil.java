/*
 * Converts dp to whole pixels with the display density of the given context's resources.
 */
package com.cyroza.mobile.widget.view.util;

import android.content.Context;

public class DisplayUtil {
    /** dp to pixels, rounded. */
    public static int dp2px(Context context, float dp) {
        // For example 16 dp at density 2.75 gives 44 px, and 1.5 dp at density 1.5 gives 2.25,
        // rounded to 2.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    /**
     * Gives the same value as dp2px.
     */
    public static int dip2px(Context context, float dp) {
        return dp2px(context, dp);
    }
}
