/*
 * Fallback handling: hasCutout is always false, so CutoutScreenManager never calls getCutoutRects
 * here, and getCutoutRects would report null anyway.
 */
package com.cyroza.ecmall.cutout.core.not;

import android.app.Activity;
import android.view.View;

import com.cyroza.ecmall.cutout.core.CutoutScreen;
import com.cyroza.ecmall.cutout.utils.CutoutViewUtils;

public class NoCutoutScreen implements CutoutScreen {
    @Override
    public void clearCutoutPadding(final Activity activity) {
        // Posted, so the padding reset runs on the decor view's queue ahead of the manager's own
        // posted no-cutout result.
        activity.getWindow().getDecorView().post(new Runnable() {
            @Override
            public void run() {
                View contentView = CutoutViewUtils.getContentView(activity);
                if (contentView == null) {
                    return;
                }
                contentView.setPadding(0, 0, 0, 0);
            }
        });
    }

    @Override
    public void getCutoutRects(Activity activity, CutoutSizeCallback callback) {
        callback.onResult(null);
    }

    @Override
    public boolean hasCutout(Activity activity) {
        return false;
    }

}
