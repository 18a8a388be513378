/*
 * Collects status bar settings on an object made by with(activity), and init() writes them to the
 * activity's window in one pass. The setters only store values, so nothing changes on screen until
 * init() runs. Of transparentStatusBar and statusBarColor, whichever was called last decides the
 * colour.
 */
package com.cyroza.ecmall.cutout.immersionbar;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;

/**
 * Colours an activity's status bar: with(activity), then the settings, then init() applies them.
 */
public class ImmersionBar {
    private final Activity activity;
    private boolean transparent;
    private int statusBarColor = Color.TRANSPARENT;
    private boolean darkFont;

    private ImmersionBar(Activity activity) {
        this.activity = activity;
    }

    public static ImmersionBar with(Activity activity) {
        return new ImmersionBar(activity);
    }

    /** Content draws below a transparent status bar. */
    public ImmersionBar transparentStatusBar() {
        transparent = true;
        statusBarColor = Color.TRANSPARENT;
        return this;
    }

    public ImmersionBar statusBarColor(int colorRes) {
        transparent = false;
        // colorRes is a colour resource id resolved against the activity here, so it must be an id
        // such as R.color.x and not a colour value.
        statusBarColor = ContextCompat.getColor(activity, colorRes);
        return this;
    }

    /** Dark icons and text in the status bar, for light backgrounds. */
    public ImmersionBar statusBarDarkFont(boolean darkFont) {
        this.darkFont = darkFont;
        return this;
    }

    public void init() {
        Window window = activity.getWindow();
        // The translucent flag is cleared and the system-bar-background flag is set, so that
        // setStatusBarColor below shows its colour.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(statusBarColor);
        // Starts from the decor view's current flags so bits set elsewhere survive. transparent
        // only adds the layout flags, and the light-status-bar bit is set or cleared to match
        // darkFont.
        int flags = window.getDecorView().getSystemUiVisibility();
        if (transparent) {
            flags |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        }
        flags = darkFont ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        window.getDecorView().setSystemUiVisibility(flags);
    }
}
