/*
 * Uses a design DPI of 750. That makes the parent's scale 750 / 578 ≈ 1.30, which enlarges every
 * scaled size.
 */
package com.cyroza.bus.poster.shareview.previewscale;

import android.content.Context;

/**
 * <br/>@Description:背景大图预览配置
 * <br/>
 */

public class WideScaledPreviewSize extends ScaledPreviewSize {

    public WideScaledPreviewSize(Context context) {
        super(context);
    }

    @Override
    public float getDesignDpi() {
        return 750;
    }
}
