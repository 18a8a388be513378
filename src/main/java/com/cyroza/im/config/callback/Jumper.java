package com.cyroza.im.config.callback;

import android.content.Context;

/**
 * Opens a URL (web page or app scheme) for the IM screens; the host app registers it.
 */
public interface Jumper {
    void jump(Context context, String url);
}
