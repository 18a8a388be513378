/*
 * Builds a user-agent string of the form app-laigou|ver-v<version>|plt-<aPad or
 * aPhone>|cmpid-<channel>. For version 1.2.0 on a phone with channel abc, that gives
 * app-laigou|ver-v1.2.0|plt-aPhone|cmpid-abc. Each part falls back to an empty string or aPhone on
 * failure.
 */
package cn.cyroza.staff.buss.base.config;

import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;

/**
 * 拼接 UA
 */
public class UserAgentUtils {

    public static String getUserAgent(Context context) {
        try{
            StringBuilder userAgent = new StringBuilder("app-laigou");
            userAgent.append("|ver-v").append(getVersionName(context));
            userAgent.append("|plt-").append(getDeviceType(context));
            // On its first call, ChannelUtils.getChannel may read the channel.txt asset.
            userAgent.append("|cmpid-").append(getChannelId(context));
            return userAgent.toString();
        }catch (Exception e){

        }
        return "";
    }

    public static String getVersionName(Context context) {
        try{
            // The version part comes from EnvConfig2.getVersionName; null or empty becomes an
            // empty string.
            String versionName = EnvConfig2.getVersionName();
            if (TextUtils.isEmpty(versionName)) {
                versionName = "";
            }
            return versionName;
        }catch (Exception e){

        }
        return "";
    }

    public static String getChannelId(Context context) {
        try{
            String channelId = ChannelUtils.getChannel();
            if (TextUtils.isEmpty(channelId)) {
                channelId = "";
            }
            return channelId;
        }catch (Exception e){

        }
        return "";
    }

    public static String getDeviceType(Context context) {
        boolean isPad = false;
        try{
            // Both the LARGE and XLARGE size classes count as a pad. If the configuration can't be
            // read, isPad stays false and the result is aPhone.
            isPad = (context.getResources().getConfiguration().screenLayout
                    & Configuration.SCREENLAYOUT_SIZE_MASK)
                    >= Configuration.SCREENLAYOUT_SIZE_LARGE;
        }catch (Exception e){

        }
        if (isPad) {
            return "aPad";
        } else {
            return "aPhone";
        }
    }
}
