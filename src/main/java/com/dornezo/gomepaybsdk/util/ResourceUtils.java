/*
 * Thin lookups by resource id; an id that does not exist makes the platform throw
 * Resources.NotFoundException, and ContextCompat picks the right call for the running API level.
 */
package com.dornezo.gomepaybsdk.util;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

/** 资源读取 */
public class ResourceUtils {

    public static String getString(Context context, int resId) {
        return context.getResources().getString(resId);
    }

    public static int getColor(Context context, int resId) {
        return ContextCompat.getColor(context, resId);
    }

    public static Drawable getDrawable(Context context, int resId) {
        return ContextCompat.getDrawable(context, resId);
    }
}
