package com.cyroza.bus.share.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;

/**
 * 分享海报用到的屏幕和应用信息
 */
public class ShareUtils {

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    /** The app's label, which names the channel a poster is made for. */
    public static String getAppName(Context context) {
        ApplicationInfo info = context.getApplicationInfo();
        CharSequence label = context.getPackageManager().getApplicationLabel(info);
        return label == null ? "" : label.toString();
    }

    /** A tag that tells this activity instance apart from others of its class. */
    public static String getActivityTag(Activity activity) {
        return activity.getClass().getSimpleName() + "@" + Integer.toHexString(System.identityHashCode(activity));
    }

    /** The largest width and height of the given aspect ratio that fit on the screen. */
    public static float[] fitToScreen(Context context, float aspectRatio) {
        int screenWidth = getScreenWidth(context);
        int screenHeight = getScreenHeight(context);
        if (screenWidth / aspectRatio <= screenHeight) {
            return new float[]{screenWidth, screenWidth / aspectRatio};
        }
        return new float[]{screenHeight * aspectRatio, screenHeight};
    }
}
