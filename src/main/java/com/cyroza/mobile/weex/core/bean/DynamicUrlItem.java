/*
 * Plain data record for a CMS key with its title, SDK and plugin versions, platform type, channel
 * name and two URLs, all held as public mutable strings, with a toString that concatenates the
 * fields for logging.
 */
package com.cyroza.mobile.weex.core.bean;

public class DynamicUrlItem {
    /**
     * The string codes for platformType run from "0" to "3", and CHANNEL_NAME_ALL gives a channel
     * value; nothing in this class compares its fields against these constants.
     */
    public static final String CHANNEL_NAME_ALL = "all";

    public static final String PLATFORM_TYPE_ALL = "0";

    public static final String PLATFORM_TYPE_ANDROID = "1";

    public static final String PLATFORM_TYPE_IOS = "2";

    public static final String PLATFORM_TYPE_WAP = "3";

    public String cmsKey;

    public String cmsKeyTitle;

    public String sdkVersion;

    public String platformType;

    public String channelName;

    public String wapUrl;

    public String weexUrl;

    public String pluginVersion;

    @Override
    public String toString() {
        return "CmsDynamicUrlItem{" +
                "cmsKey='" + cmsKey + '\'' +
                ", cmsKeyTitle='" + cmsKeyTitle + '\'' +
                ", sdkVersion='" + sdkVersion + '\'' +
                ", platformType='" + platformType + '\'' +
                ", channelName='" + channelName +
                wapUrl + '\'' +
                ", weexUrl='" + weexUrl + '\'' +
                ", pluginVersion='" + pluginVersion + '\'' +
                '}';
    }
}
