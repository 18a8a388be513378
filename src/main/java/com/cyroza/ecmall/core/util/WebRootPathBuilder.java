/*
 * Builds a slash-separated path in this order: channel, version, device id, device channel,
 * Android id, user agent, screen size, a fixed "gome" segment, then "mini/" for mini accounts. The
 * screen size is written as width*height, for example "1080*1920". Segments are joined without
 * encoding, so a value that contains "/" adds extra segments.
 */
package com.cyroza.ecmall.core.util;

import android.content.Context;

import com.cyroza.account.AccountManager;
import com.cyroza.ecmall.core.util.channel.DeviceInfo;

public class WebRootPathBuilder {

    public static String buildWebRootPath(Context context, String channel, String versionName) {
        String resolution = DeviceInfo.getInstance(context).getScreenWidth() + "*" + DeviceInfo.getInstance(context).getScreenHeight();
        String resulutionName = DeviceInfo.getInstance(context).getUserAgent();
        String areaId = DeviceInfo.getInstance(context).getAndroidId();
        String urlPath = "/" + channel + "/" + versionName + "/" + DeviceInfo.getInstance(context).getDeviceId() + "/" +
                DeviceInfo.getInstance(context).getChannel() + "/" + areaId + "/" + resulutionName + "/" + resolution + "/" + "gome" + "/";

        // The result always ends with "/", so "mini/" appends cleanly as one more segment.
        if (AccountManager.getInstance().isMini) {
            urlPath = urlPath + "mini/";
        }
        return urlPath;
    }
}
