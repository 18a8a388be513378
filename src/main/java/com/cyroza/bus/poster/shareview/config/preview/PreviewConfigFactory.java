/*
 * Maps a preview-type string to a config subclass, and those subclasses differ only in the base
 * width that feeds scale2. Unrecognised strings fall back to the middle config.
 */
package com.cyroza.bus.poster.shareview.config.preview;

import android.content.Context;
import android.text.TextUtils;

public class PreviewConfigFactory {
    public static PreviewConfig createConfig(Context context, String previewType) {
        // Null or empty types are rejected with IllegalArgumentException, so only non-empty
        // unknown strings reach the default.
        if (TextUtils.isEmpty(previewType)) {
            throw new IllegalArgumentException("预览类型不符合定义");
        }
        switch (previewType) {
            case "small_preview_config": {
                return new SmallPreviewConfig(context);
            }
            case "middle_preview_config": {
                return new MiddlePreviewConfig(context);
            }
            case "backgroud_preview_config": {
                return new BackgroundPreviewConfig(context);
            }
            default: {
                return new MiddlePreviewConfig(context);
            }
        }
    }

}
