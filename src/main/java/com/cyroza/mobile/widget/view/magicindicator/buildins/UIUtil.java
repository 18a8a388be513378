package com.cyroza.mobile.widget.view.magicindicator.buildins;

import android.content.Context;

/**
 * Sizes for the indicator widgets: dp to pixels on the screen's density.
 */
public class UIUtil {

    public static int dip2px(Context context, double dpValue) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * density + 0.5);
    }
}
