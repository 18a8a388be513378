/*
 * Cutout handling for one device family. hasCutout decides whether CutoutScreenManager asks
 * getCutoutRects for rects, which arrive through CutoutSizeCallback; a null or empty list means no
 * usable cutout. clearCutoutPadding runs before each adaptation.
 */
package com.cyroza.ecmall.cutout.core;

import android.app.Activity;
import android.graphics.Rect;

import java.util.List;

public interface CutoutScreen {
    /**
     * 是否有刘海
     *
     * @param activity
     */
    boolean hasCutout(Activity activity);

    /**
     * 获取刘海屏的尺寸
     *
     * @param activity
     * @param callback
     */
    void getCutoutRects(Activity activity, CutoutSizeCallback callback);

    /**
     * 清除刘海屏的padding
     *
     * @param activity
     */
    void clearCutoutPadding(Activity activity);

    interface CutoutSizeCallback {
        void onResult(List<Rect> list);
    }
}
