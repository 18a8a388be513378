/*
 * Middle preview config with base width 750, giving scale2 = 750/578, about 1.30, for every scaled
 * size.
 */
package com.cyroza.bus.poster.shareview.config.preview;

import android.content.Context;

public class BackgroundPreviewConfig extends MiddlePreviewConfig {
    public BackgroundPreviewConfig(Context context) {
        super(context);
    }

    @Override
    public float getBaseWidth() {
        return 750f;
    }
}
