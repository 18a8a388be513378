package com.cyroza.mobile.widget.titlebar.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * The status bar of an activity's window: its colour, its text colour (dark text on a light
 * bar), translucency, and the padding that a view drawn under it needs. Several names of
 * several versions say the same thing; they do the same.
 */
public class StatusBarUtils {

    public static boolean isSupported() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    public static boolean isTranslucentSupported() {
        return isSupported();
    }

    public static boolean isStatusBarSupported() {
        return isSupported();
    }

    public static boolean isImmersiveSupported() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    public static boolean isTranslucentStatus() {
        return isImmersiveSupported();
    }

    /** Whether content drawn under a translucent status bar needs top padding. */
    public static boolean needsStatusBarPadding() {
        return isImmersiveSupported();
    }

    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    /**
     * Colours the status bar with the colour darkened by alpha (0 to 255) and, with darkText,
     * shows its icons dark (for light colours).
     */
    public static void setStatusBarColor(Activity activity, int color, int alpha, boolean darkText) {
        if (activity == null) {
            return;
        }
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(darken(color, alpha));
        setLightStatusBar(activity, darkText);
    }

    /** Colours the status bar; the view is what lies under it (see setColor). */
    public static void setStatusBarColor(Activity activity, int color, View view) {
        setColor(activity, view, color, 0);
    }

    public static void setStatusBar(Activity activity, int color, int alpha, boolean darkText) {
        setStatusBarColor(activity, color, alpha, darkText);
    }

    public static void setup(Activity activity, int color, int alpha, boolean darkText) {
        setStatusBarColor(activity, color, alpha, darkText);
    }

    public static void setColor(Activity activity, int color, int alpha, boolean darkText) {
        setStatusBarColor(activity, color, alpha, darkText);
    }

    /** Colours the status bar; the view (e.g. a drawer) is what lies under it. */
    public static void setColor(Activity activity, View view, int color, int alpha) {
        setStatusBarColor(activity, color, alpha, false);
    }

    public static void setLightStatusBar(Activity activity, boolean darkText) {
        if (activity == null) {
            return;
        }
        View decor = activity.getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        flags = darkText ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        decor.setSystemUiVisibility(flags);
    }

    public static void setStatusBarLightMode(Activity activity, boolean darkText) {
        setLightStatusBar(activity, darkText);
    }

    public static void setLightMode(Activity activity, boolean darkText) {
        setLightStatusBar(activity, darkText);
    }

    public static void setDarkText(Activity activity, boolean darkText) {
        setLightStatusBar(activity, darkText);
    }

    public static void setStatusBarDarkText(Activity activity, boolean darkText) {
        setLightStatusBar(activity, darkText);
    }

    public static void setDarkMode(Activity activity, boolean darkText) {
        setLightStatusBar(activity, darkText);
    }

    /** Lets the content draw under a transparent status bar (or stops it). */
    public static void setStatusBarTranslucent(Activity activity, boolean translucent) {
        if (activity == null) {
            return;
        }
        Window window = activity.getWindow();
        View decor = window.getDecorView();
        int flags = decor.getSystemUiVisibility();
        if (translucent) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            decor.setSystemUiVisibility(flags | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.setStatusBarColor(Color.TRANSPARENT);
        } else {
            decor.setSystemUiVisibility(flags & ~View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
    }

    public static void setTranslucent(Activity activity, boolean translucent) {
        setStatusBarTranslucent(activity, translucent);
    }

    public static void setImmersive(Activity activity, boolean immersive) {
        setStatusBarTranslucent(activity, immersive);
    }

    /** Makes the status bar transparent; the view, when given, gets the bar's height as top padding. */
    public static void setTranslucent(Activity activity, View view) {
        setStatusBarTranslucent(activity, true);
        if (view != null) {
            setTitleBar(activity, view);
        }
    }

    public static void setTranslucentForImageView(Activity activity, int alpha, View view) {
        setTranslucent(activity, view);
    }

    /** The title bar, drawn under a transparent status bar, gets the bar's height as top padding. */
    public static void setTitleBar(Activity activity, View titleBar) {
        if (activity == null || titleBar == null) {
            return;
        }
        int height = getStatusBarHeight(activity);
        titleBar.setPadding(titleBar.getPaddingLeft(), height, titleBar.getPaddingRight(), titleBar.getPaddingBottom());
        ViewGroup.LayoutParams params = titleBar.getLayoutParams();
        if (params != null && params.height > 0) {
            params.height += height;
            titleBar.setLayoutParams(params);
        }
    }

    public static void applyTranslucent(Context context, View view) {
        if (context instanceof Activity) {
            setTranslucent((Activity) context, view);
        }
    }

    /** Gives the (placeholder) view the status bar's height. */
    public static void setStatusBarHeight(Context context, View statusBarView) {
        if (statusBarView == null) {
            return;
        }
        ViewGroup.LayoutParams params = statusBarView.getLayoutParams();
        if (params != null) {
            params.height = getStatusBarHeight(context);
            statusBarView.setLayoutParams(params);
        }
    }

    public static void setStatusBarViewHeight(Context context, View statusBarView) {
        setStatusBarHeight(context, statusBarView);
    }

    public static void applyStatusBarHeight(Context context, View statusBarView) {
        setStatusBarHeight(context, statusBarView);
    }

    public static void setHeight(Context context, View statusBarView) {
        setStatusBarHeight(context, statusBarView);
    }

    public static void adjustStatusBarHeight(Context context, View statusBarView) {
        setStatusBarHeight(context, statusBarView);
    }

    /** Shows or hides the status bar placeholder view of the activity. */
    public static void setStatusBarView(Activity activity, View statusBarView) {
        if (statusBarView != null) {
            setStatusBarHeight(activity, statusBarView);
        }
    }

    private static int darken(int color, int alpha) {
        if (alpha <= 0) {
            return color;
        }
        float a = 1 - alpha / 255f;
        int red = (int) (Color.red(color) * a);
        int green = (int) (Color.green(color) * a);
        int blue = (int) (Color.blue(color) * a);
        return Color.argb(255, red, green, blue);
    }
}
