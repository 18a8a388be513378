/*
 * Middle preview config with base width 480, so scale2 = 480/578, about 0.83, shrinking every
 * scaled size.
 */
package com.cyroza.bus.poster.shareview.config.preview;

import android.content.Context;

public class SmallPreviewConfig extends MiddlePreviewConfig {
    public SmallPreviewConfig(Context context) {
        super(context);
    }

    @Override
    public float getBaseWidth() {
        return 480;
    }
}
