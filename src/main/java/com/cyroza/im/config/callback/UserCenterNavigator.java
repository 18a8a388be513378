package com.cyroza.im.config.callback;

import android.content.Context;

import java.util.Map;

/**
 * Opens a user's profile (a customer's or a guide's) when a chat avatar is tapped.
 */
public interface UserCenterNavigator {
    void jumpUserCenter(Context context, String uid);

    void jumpGuideUserCenter(Context context, String uid);

    Map getCookie();
}
