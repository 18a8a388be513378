/*
 * Reports whether the app runs in the mendiandaping channel. When caching is enabled, it checks a
 * stored channel string first, and otherwise falls back to the channel that DeviceInfo reports.
 */
package com.cyroza.channel;

import android.content.Context;
import android.text.TextUtils;

import com.cyroza.ecmall.core.app.AppConfig;
import com.cyroza.ecmall.core.util.channel.DeviceInfo;
import com.cyroza.ecmall.core.util.prefs.PreferenceUtils;

public class ChannelChecker {
    public static final boolean isMendianChannel(Context context) {
        // A stored channel takes precedence over the device's channel when enabled
        if (AppConfig.isChannelCacheEnabled) {
            // Called before getString, and its return value is discarded.
            PreferenceUtils.getPreferences(context);
            String string = PreferenceUtils.getString("channel_key", "");
            // An empty or missing stored value means no cached channel, so control falls through
            // to the device check.
            if (!TextUtils.isEmpty(string)) {
                return "mendiandaping".equals(string);
            }
        }
        // Putting the literal first gives false rather than an exception if getChannel returns
        // null.
        return "mendiandaping".equals(DeviceInfo.getInstance(context).getChannel());
    }
}
