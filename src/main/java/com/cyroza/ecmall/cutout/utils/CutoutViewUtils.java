package com.cyroza.ecmall.cutout.utils;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Build;
import android.view.DisplayCutout;
import android.view.View;
import android.view.WindowInsets;

/** Sizes of the display cutout (notch) that a screen lays its content around. */
public class CutoutViewUtils {

    /** Height of the cutout at the top of the activity's window; 0 without one. */
    public static int getCutoutTopHeight(Activity activity) {
        if (activity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return 0;
        }
        View decor = activity.getWindow().getDecorView();
        WindowInsets insets = decor.getRootWindowInsets();
        DisplayCutout cutout = insets == null ? null : insets.getDisplayCutout();
        return cutout == null ? 0 : cutout.getSafeInsetTop();
    }

    /** The cutout height of the screen that the context belongs to; 0 without one. */
    public static int getCutoutHeight(Context context) {
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return context instanceof Activity ? getCutoutTopHeight((Activity) context) : 0;
    }
}
