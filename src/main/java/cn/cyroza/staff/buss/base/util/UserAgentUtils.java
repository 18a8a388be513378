/*
 * Builds a pipe-separated user-agent string from the app version, device type and channel.
 * getAppVersion and getChannel turn empty values and failures into "". A failed part then leaves
 * its field empty instead of blanking the whole string.
 */
package cn.cyroza.staff.buss.base.util;

import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;

/**
 * 追加服务端需要的统一格式的UA
 *
 * 字段 描述
 * ver App前台版本号
 * plt App平台类型 aPhone,aPad
 * cmpid 渠道号
 */
public class UserAgentUtils {

    /**
     * Gives e.g. "app-laigou|ver-v<version name>|plt-aPhone|cmpid-<channel>", or "" if any part
     * throws.
     */
    public static String buildUserAgent(Context context) {
        try {
            StringBuilder sb = new StringBuilder();
            sb.append("app-laigou");
            // The version comes from EnvironmentConfig.getVersionName; the context isn't used for
            // it.
            sb.append("|ver-v"+getAppVersion(context));
            sb.append("|plt-"+getDeviceType(context));
            // The channel is the one ChannelUtils caches, so in debug builds it is the app name.
            sb.append("|cmpid-"+getChannel(context));
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }

    public static String getAppVersion(Context context){
        try {
            String versionName = EnvironmentConfig.getVersionName();
            return TextUtils.isEmpty(versionName)?"":versionName;
        }catch (Exception e){
            return "";
        }
    }
    public static String getChannel(Context context){
        try {
            String channelName = ChannelUtils.getChannelName();
            return TextUtils.isEmpty(channelName)?"":channelName;
        }catch (Exception e){
            return "";
        }
    }

    public static String getDeviceType(Context context) {
        boolean isTabletDevice = false;
        try {
            // Masking screenLayout leaves the screen size class. Large and xlarge give "aPad",
            // while a normal-size screen gives "aPhone".
            isTabletDevice = (context.getResources().getConfiguration().screenLayout
                    & Configuration.SCREENLAYOUT_SIZE_MASK)
                    >= Configuration.SCREENLAYOUT_SIZE_LARGE;
        } catch (Exception e) {
            // 获取失败时按手机处理
        }
        return isTabletDevice?"aPad":"aPhone";
    }

}
