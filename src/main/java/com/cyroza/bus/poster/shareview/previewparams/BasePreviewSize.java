/*
 * Fits a box of a given width-to-height ratio inside the screen. Subclasses turn that box into
 * preview dimensions. Each subclass must call computeSize in its constructor, because until then
 * both stored values are zero.
 */
package com.cyroza.bus.poster.shareview.previewparams;

import android.content.Context;

import com.cyroza.bus.share.utils.ShareUtils;

public abstract class BasePreviewSize {
    /**
     * 满宽后的宽度
     */
    private float width;
    /**
     *满宽后的高度
     */
    private float ratio;

    /**
     * 计算设备拉升后的大小
     */
    void computeSize(Context context, float initRatio) {
        int screenWidth = ShareUtils.getScreenWidth(context);
        int screenHeight = ShareUtils.getScreenHeight(context);
        // The box fills the width if the matching height fits, and otherwise fills the height. For
        // example, a 1080×1920 screen with ratio 0.5625 gives 1920 ≤ 1920, so the width is 1080
        // and the height is 1920.
        if (screenWidth / initRatio <= screenHeight) {
            width=screenWidth;
            ratio=screenWidth / initRatio;
        } else {
            width=(screenHeight * initRatio);
            ratio=(screenHeight);
        }
    }
    float getRatio() {
        return ratio;
    }

    float getWidth() {
        return width;
    }
    /** 预览view的宽度 */
    public abstract int computeWidth();

    /** 预览view的高度 */
    public abstract int computeHeight();

}
