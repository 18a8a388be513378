package com.cyroza.mobile.widget.pulltorefresh.refreshlayout.util;

import android.content.res.Resources;

/**
 * dp and pixels by the screen's density, for the refresh layout's headers.
 */
public class DisplayUtil {
    public static int dp2px(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public static float px2dp(float px) {
        return px / Resources.getSystem().getDisplayMetrics().density;
    }
}
