/*
 * Holds IM endpoint addresses, app ids and platform values as static fields. A static initializer
 * fills them in once, when the class is first loaded. Release builds always get one fixed set,
 * while debug builds choose one of three sets by EnvironmentConfig.getEnvironment().
 */
package cn.cyroza.staff.im.config;

import cn.cyroza.staff.buss.base.util.EnvironmentConfig;

/**
 * IM 开关-配置
 */

public class ImConfig {

    /**
     * im 服务-地址域名
     */
    public static String imServerUrl;
    /**
     * im 默认appid
     */
    public static String imAppId;
    /**
     * lego 子客服默认appid
     */
    public static String imLegoAppId;
    /**
     * mcp地址,打开im会话使用
     */
    public static String mcpUrl;
    /**
     * 会议控制服务地址
     */
    public static String meetingUrl;

    /**
     * Every branch of the static block sets this to 2.
     */
    public static int imPlatform;

    /**
     * 腾讯sdk id
     */
    public static int sdkAppId;

    static {

        // The debug flag is checked first; only debug builds look at the environment value.
        if (EnvironmentConfig.isDebugBuild()) {
            // For environment 2, a debug build gets exactly the same values as the release branch
            // below.
            if (EnvironmentConfig.getEnvironment() == 2) {
                imServerUrl = "https://im-platform.example/";
                imAppId = "IM_APP_ID_PRO";//im服务 appId 上述 im 均使用正式appid
                imLegoAppId = "LEGO_APP_ID_PRO";//lego 子客服正式appid
                mcpUrl = "https://mcp.example/pro/"; //正式地址
                meetingUrl = "https://meeting-control.example/meeting-control/"; //会议控制服务正式地址
                imPlatform = 2;
                sdkAppId = 0;
            } else if (EnvironmentConfig.getEnvironment() == 1) {
                imServerUrl = "https://im-platform.example/";
                imAppId = "IM_APP_ID_PRO";
                imLegoAppId = "LEGO_APP_ID_PRO";
                mcpUrl = "http://mcp-uat.example/uat/";
                meetingUrl = "http://203.0.113.10:8083/meeting-control/"; //会议控制服务测试地址
                imPlatform = 2;
                sdkAppId = 0;
            } else {
                imServerUrl = "http://api-im-pre.example/";//预发im
                imAppId = "IM_APP_ID_PRE";
                imLegoAppId = "LEGO_APP_ID_PRE";//lego 子客服预发appid
                mcpUrl = "http://mcp-uat.example/uat/";
                meetingUrl = "http://203.0.113.10:8083/meeting-control/"; //会议控制服务测试地址
                imPlatform = 2;
                sdkAppId = 0;
            }
        } else {
            imServerUrl = "https://im-platform.example/";//正式im
            imAppId = "IM_APP_ID_PRO";
            imLegoAppId = "LEGO_APP_ID_PRO";//lego 子客服正式appid
            mcpUrl = "https://mcp.example/pro/"; //正式地址
            meetingUrl = "https://meeting-control.example/meeting-control/"; //会议控制服务正式地址
            imPlatform = 2;
            sdkAppId = 0;
        }
    }
}
