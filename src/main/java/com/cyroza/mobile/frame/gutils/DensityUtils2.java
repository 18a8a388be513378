/*
 * Converts dp and sp to pixels with TypedValue.applyDimension against the context's
 * DisplayMetrics. Screen and navigation bar sizes are read from the same resources. The many int
 * conversions are aliases that end in dip2px or sp2px, which round to the nearest pixel.
 */
package com.cyroza.mobile.frame.gutils;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.util.TypedValue;

/**
 * Sizes between dp, sp and pixels, and the screen's size, from the context's display metrics.
 */
public class DensityUtils2 {

    public static DisplayMetrics getDisplayMetrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }

    public static float getDensity(Context context) {
        return getDisplayMetrics(context).density;
    }

    public static float dp2pxFloat(Context context, float dp) {
        // Multiplies dp by the density: 10 dp at density 2.75 gives 27.5.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getDisplayMetrics(context));
    }

    public static float dpToPxFloat(Context context, float dp) {
        return dp2pxFloat(context, dp);
    }

    /** Rounded to the nearest pixel. */
    public static int dip2px(Context context, float dp) {
        // Rounds 27.5 up to 28. Sizes under half a pixel round to 0, for example 0.1 dp at density
        // 3.
        return Math.round(dp2pxFloat(context, dp));
    }

    public static int dp2px(Context context, float dp) {
        return dip2px(context, dp);
    }

    public static int dpToPx(Context context, float dp) {
        return dip2px(context, dp);
    }

    public static int dipToPx(Context context, float dp) {
        return dip2px(context, dp);
    }

    public static int convertToPx(Context context, float dp) {
        return dip2px(context, dp);
    }

    public static int sp2px(Context context, float sp) {
        // SP scales with the user's font size setting as well as the density, so the result can
        // differ from dp2px for the same number.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, getDisplayMetrics(context)));
    }

    /**
     * Takes sp first and context second, the reverse of sp2px.
     */
    public static int spToPx(float sp, Context context) {
        return sp2px(context, sp);
    }

    public static int convertSizeToPx(float sp, Context context) {
        return sp2px(context, sp);
    }

    public static int getScreenWidth(Context context) {
        // widthPixels comes from the resources' display metrics, so it follows the current
        // orientation.
        return getDisplayMetrics(context).widthPixels;
    }

    public static int screenWidth(Context context) {
        return getScreenWidth(context);
    }

    public static int getWindowWidth(Context context) {
        return getScreenWidth(context);
    }

    /** The screen's width and height in pixels. */
    public static int[] getScreenSize(Context context) {
        // Index 0 holds the width and index 1 the height.
        return new int[] {getScreenWidth(context), getScreenHeight(context)};
    }

    public static int getScreenHeight(Context context) {
        return getDisplayMetrics(context).heightPixels;
    }

    /** Height of the navigation bar, 0 when the system has none. */
    public static int getNavBarHeight(Context context) {
        Resources res = context.getResources();
        int id = res.getIdentifier("navigation_bar_height", "dimen", "android");
        // An identifier of 0 means the resource is absent, and then 0 is returned.
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }
}
