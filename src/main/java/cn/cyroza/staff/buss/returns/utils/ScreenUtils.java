package cn.cyroza.staff.buss.returns.utils;

import android.content.Context;

/**
 * The screen helpers under the name the return screens import, with dp2PxInt: dp to whole pixels.
 */
public class ScreenUtils extends com.cyroza.mobile.frame.gutils.ScreenUtils {
    public static int dp2PxInt(Context context, float dp) {
        return dip2px(context, dp);
    }
}
