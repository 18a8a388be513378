/*
 * Uses a design DPI of 480. That makes the parent's scale 480 / 578 ≈ 0.83, which shrinks every
 * scaled text size and spacing.
 */
package com.cyroza.bus.poster.shareview.previewscale;

import android.content.Context;

/**
 * <br/>@Description:小图预览尺寸配置
 * <br/>
 */

public class NarrowScaledPreviewSize extends ScaledPreviewSize {


    public NarrowScaledPreviewSize(Context context) {
        super(context);
    }

    @Override
    public float getDesignDpi() {
        return (float)480 ;
    }
}
