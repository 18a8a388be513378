/*
 * Cutout handling chosen on API 26–27 by its RomUtils check. hasCutout asks the package manager
 * for a system feature. getCutoutRects parses a system property of the form "a,b:c,d" into one
 * rect, swapping each pair's order in portrait, and reports any parse or reflection failure as a
 * null list. clearCutoutPadding posts a reset of the content view's padding to zero.
 */
package com.cyroza.ecmall.cutout.core.oreo;

import android.annotation.TargetApi;
import android.app.Activity;
import android.graphics.Rect;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;

import com.cyroza.ecmall.cutout.core.CutoutScreen;
import com.cyroza.ecmall.cutout.utils.CutoutViewUtils;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

@TargetApi(Build.VERSION_CODES.O)
public class OppoCutoutScreen implements CutoutScreen {
    @Override
    public boolean hasCutout(Activity activity) {
        try {
            // Any Throwable from the lookup counts as no cutout.
            return activity.getPackageManager().hasSystemFeature("com.oppo.feature.screen.heteromorphism");
        } catch (Throwable ignore) {
            return false;
        }
    }

    @Override
    public void clearCutoutPadding(final Activity activity) {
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
        try {
            String cutoutInfo = getOppoCutoutProperty();
            // An empty string, which getOppoCutoutProperty also returns on failure, is reported as
            // null.
            if (!TextUtils.isEmpty(cutoutInfo)) {
                String[] info = cutoutInfo.split(":");
                String leftTopInfo = info[0];
                String rightBottomInfo = info[1];

                String[] left = leftTopInfo.split(",");
                String[] right = rightBottomInfo.split(",");

                int leftLeft = 0, leftTop = 0, leftRight = 0, leftBottom = 0;

                //竖屏
                if (!CutoutViewUtils.isLandscape(activity)) {
                    leftLeft = Integer.parseInt(left[1]);
                    leftTop = Integer.parseInt(left[0]);
                    leftRight = Integer.parseInt(right[1]);
                    leftBottom = Integer.parseInt(right[0]);
                } else {
                    leftLeft = Integer.parseInt(left[0]);
                    leftTop = Integer.parseInt(left[1]);
                    leftRight = Integer.parseInt(right[0]);
                    leftBottom = Integer.parseInt(right[1]);
                }

                Rect rect = new Rect(leftLeft, leftTop, leftRight, leftBottom);
                List<Rect> rectList = new ArrayList<>();
                rectList.add(rect);
                callback.onResult(rectList);
            } else {
                callback.onResult(null);
            }
        } catch (Throwable ignore) {
            callback.onResult(null);
        }
    }

    private String getOppoCutoutProperty() {
        String cutoutInfo = "";
        Class props;
        try {
            props = Class.forName("android.os.SystemProperties");
            Method getMethod = props.getMethod("get", String.class);
            // The static get is invoked with a new instance as receiver, which reflection ignores
            // for static methods; any failure, including creating that instance, leaves the empty
            // string.
            cutoutInfo = (String) getMethod.invoke(props.newInstance(), "ro.oppo.screen.heteromorphism");
        } catch (Throwable ignore) {
        }
        return cutoutInfo;
    }
}
