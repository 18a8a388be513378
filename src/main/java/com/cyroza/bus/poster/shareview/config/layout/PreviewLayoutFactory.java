/*
 * Maps a preview-type string to a layout config. "backgroud_preview_config" yields the enlarged
 * background layout, while the small and middle types and any unrecognised string all yield the
 * base fixed layout.
 */
package com.cyroza.bus.poster.shareview.config.layout;

import android.content.Context;
import android.text.TextUtils;

public class PreviewLayoutFactory {
    public static PreviewLayoutConfig createLayoutConfig(Context context, String mPreviewType) {
        // Null or empty types throw IllegalArgumentException instead of reaching the default
        // branch.
        if (TextUtils.isEmpty(mPreviewType)) {
            throw new IllegalArgumentException("预览类型不符合定义");
        }
        switch (mPreviewType) {
            case "backgroud_preview_config": {
                return new BackgroundPreviewLayout(context);
            }
            case "small_preview_config":
            case "middle_preview_config": {
                return new FixedPreviewLayout(context);
            }
            default: {
                return new FixedPreviewLayout(context);
            }
        }

    }
}
