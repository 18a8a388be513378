/*
 * Finds and handles the display cutout through the platform's DisplayCutout API. hasCutout reads
 * the decor view's root window insets at once. getCutoutRects and clearCutoutPadding post their
 * work to the decor view, so it runs from the view's message queue, where its insets can be read.
 * clearCutoutPadding lets the window extend into short-edge cutouts and clears the content view's
 * padding.
 */
package com.cyroza.ecmall.cutout.core.pie;

import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build;
import android.view.DisplayCutout;
import android.view.View;
import android.view.WindowInsets;
import android.view.WindowManager;

import com.cyroza.ecmall.cutout.core.CutoutScreen;
import com.cyroza.ecmall.cutout.utils.CutoutViewUtils;

/**
 * Android 9 and later: the platform's display cutout, read from the window's insets once the
 * decor view is attached; the window is let into the cutout area.
 */
@TargetApi(Build.VERSION_CODES.P)
public class PieCutoutScreen implements CutoutScreen {

    @Override
    public boolean hasCutout(Activity activity) {
        // getRootWindowInsets is null before the decor view is attached, so a call made too early
        // reports no cutout.
        DisplayCutout cutout = cutout(activity);
        return cutout != null && !cutout.getBoundingRects().isEmpty();
    }

    @Override
    public void getCutoutRects(final Activity activity, final CutoutSizeCallback callback) {
        final View decor = activity.getWindow().getDecorView();
        decor.post(new Runnable() {
            @Override
            public void run() {
                DisplayCutout cutout = cutout(activity);
                // The callback gets null when there are no insets or no cutout; otherwise it gets
                // the bounding rects.
                callback.onResult(cutout == null ? null : cutout.getBoundingRects());
            }
        });
    }

    @Override
    public void clearCutoutPadding(final Activity activity) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        // SHORT_EDGES lets the window's content draw into cutout areas on the screen's short
        // edges.
        lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        activity.getWindow().setAttributes(lp);
        activity.getWindow().getDecorView().post(new Runnable() {
            @Override
            public void run() {
                View contentView = CutoutViewUtils.getContentView(activity);
                // getContentView returns null when the content frame has no child yet, and then no
                // padding changes; otherwise all four sides become 0.
                if (contentView != null) {
                    contentView.setPadding(0, 0, 0, 0);
                }
            }
        });
    }

    private static DisplayCutout cutout(Activity activity) {
        WindowInsets insets = activity.getWindow().getDecorView().getRootWindowInsets();
        return insets == null ? null : insets.getDisplayCutout();
    }
}
