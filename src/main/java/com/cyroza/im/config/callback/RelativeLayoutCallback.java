package com.cyroza.im.config.callback;

import android.widget.RelativeLayout;

/**
 * Lets the host app fill the header of the conversation list.
 */
public interface RelativeLayoutCallback {
    void applyLayout(RelativeLayout container);
}
