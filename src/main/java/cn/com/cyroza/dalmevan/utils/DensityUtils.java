package cn.com.cyroza.dalmevan.utils;

import android.content.Context;

/** dp to pixels for the red-envelope and friend modules. */
public class DensityUtils {

    /** Rounded to the nearest pixel. */
    public static int dipTopx(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
