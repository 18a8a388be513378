package com.cyroza.mobile.widget.titlebar.template;

import android.content.Context;

/**
 * dp to pixels for the title bar templates.
 */
class DensityUtil {
    static int dip2px(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
