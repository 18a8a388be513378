package com.cyroza.mobile.frame.util;

import android.content.Context;

/**
 * The size helpers (see com.cyroza.mobile.frame.gutils.DensityUtils2), with the names this
 * package's callers use.
 */
public class DensityUtils2 extends com.cyroza.mobile.frame.gutils.DensityUtils2 {

    /** dp to pixels truncated, for offsets. */
    public static int dp2pxOffset(Context context, float dp) {
        return (int) dp2pxFloat(context, dp);
    }

    public static int dipToPxInt(Context context, float dp) {
        return dip2px(context, dp);
    }

    public static int dipToPixels(Context context, float dp) {
        return dip2px(context, dp);
    }
}
