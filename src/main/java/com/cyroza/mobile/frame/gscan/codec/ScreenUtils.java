/*
 * Reports whether the context's current configuration is portrait; a null context counts as
 * portrait and any other orientation as not.
 */
package com.cyroza.mobile.frame.gscan.codec;

import android.content.Context;
import android.content.res.Configuration;

public class ScreenUtils {

    public static boolean isPortrait(Context context) {
        if (context == null) {
            return true;
        }
        int orientation = context.getResources().getConfiguration().orientation;
        //竖屏
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            return true;
        }
        //横屏
        return false;
    }
}
