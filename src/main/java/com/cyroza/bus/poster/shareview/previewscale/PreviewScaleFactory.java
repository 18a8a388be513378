/*
 * Maps a preview-type key to a CouponScaleConfig whose scale factor depends on the subclass's
 * design DPI. Small maps to the narrow variant, middle to the base class, and background to the
 * wide variant.
 */
package com.cyroza.bus.poster.shareview.previewscale;

import android.content.Context;
import android.text.TextUtils;

/**
 * <br/>@Description:底部分享栏尺寸工厂类
 * <br/>
 */

public class PreviewScaleFactory {
    /**
     * 1.小图配置
     * 2.中图配置
     * 3.背景大图配置
     * */
    public static CouponScaleConfig create(Context context, String key) {
        // A null or empty key throws. Every other key returns a new instance.
        if (TextUtils.isEmpty(key)){
            throw new IllegalArgumentException("预览类型不符合定义");
        }
        switch (key) {
            case "small_preview_config":
                return new NarrowScaledPreviewSize(context);
            case "middle_preview_config":
                return new ScaledPreviewSize(context);
            case "backgroud_preview_config":
                return new WideScaledPreviewSize(context);
            // Unknown keys get the unscaled base class, whose scale is 1.
            default:
                return new ScaledPreviewSize(context);
        }
    }

}
