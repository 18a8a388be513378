/*
 * Fixed preview layout with base height 750, so the constructor's scale is 750/484, about 1.55.
 */
package com.cyroza.bus.poster.shareview.config.layout;

import android.content.Context;

public class BackgroundPreviewLayout extends FixedPreviewLayout {
    public BackgroundPreviewLayout(Context context) {
        super(context);
    }

    @Override
    public float getBaseHeight() {
        return 750;
    }
}
