/*
 * Picks the BasePreviewSize subclass for a preview-type key and passes the render params through
 * to it. The card size classes read their card type from these params as they are constructed.
 */
package com.cyroza.bus.poster.shareview.previewparams;

import android.content.Context;
import android.text.TextUtils;

import com.cyroza.bus.poster.bean.DealShareViewParams;

/**
 * <br/>@Description: 计算预览view大小的工厂类
 * <br/>
 */

public class PreviewParamsFactory {

    public static BasePreviewSize create(Context context,String key, DealShareViewParams params) {
        // Null or empty keys throw. Any other key always produces an instance.
        if (TextUtils.isEmpty(key)){
            throw new IllegalArgumentException("预览类型不符合定义");
        }
        switch (key) {
            case "small_preview_config":
                return new SmallCardPreviewSize(context,params);
            case "middle_preview_config":
                return new MiddleCardPreviewSize(context,params);
            case "backgroud_preview_config":
                return new BackgroundParamPreviewSize(context,params);
            // An unrecognised key is treated as the middle card layout.
            default:
                return new MiddleCardPreviewSize(context,params);
        }
    }
}
