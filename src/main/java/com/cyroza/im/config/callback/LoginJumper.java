package com.cyroza.im.config.callback;

import android.content.Context;

/**
 * Leads to the host app's login, e.g. after an IM token error.
 */
public interface LoginJumper {
    void jumpLogin(Context context, int requestCode);
}
