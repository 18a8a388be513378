package com.cyroza.ecmall.core.http;

import android.content.Context;
import android.text.TextUtils;

import com.cyroza.ecmall.core.util.prefs.PreferenceUtils;

/**
 * The mall login's state as the HTTP layer keeps it.
 */
public class HttpLoginUtils {

    /**
     * Whether the last login is kept for the next start: a user name saved by the last login
     * (UserProfileUpdateUtils.updateUserNamePassWord).
     */
    public static boolean isAutoQucikLogin(Context context) {
        PreferenceUtils.getPreferences(context);
        return !TextUtils.isEmpty(PreferenceUtils.getString("userName", ""));
    }
}
