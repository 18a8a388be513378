/*
 * Holds the base URLs and app id used for server calls as static fields, filled once when the
 * class is first loaded. The values depend on IMConfigManager's debug flag and current environment
 * as read at that moment, so later changes to that configuration do not change them. After the
 * environment branches, a system property can redirect the URL fields to one base URL.
 */
package com.cyroza.im.manager;

import com.cyroza.im.config.config.IMConfigManager;

/**
 * Every field is public and non-final, so any code can overwrite a value after initialization, and
 * readers see whatever was written last.
 */
public class ServerUrls {
    public static String lgApiUrl;
    public static String ocsApiUrl;
    public static String laigouUrl;
    public static String imPlatformUrl;
    public static String imGroupUrl;
    public static String imGroupBackupUrl;
    public static String configHostUrl;
    public static String imGroupAltUrl;
    public static String lolUrl;
    public static String socialUrl;
    public static String legoAppId;
    public static String mobileUrl;
    public static String yyApiUrl;
    static {

        // Non-debug builds always take the production set regardless of the environment setting.
        // In all three branches configHostUrl is taken from IMConfigManager's SDK id rather than
        // from a fixed string.
        if (IMConfigManager.getInstance().isDebug() == false) {
            lgApiUrl            = "https://shop-api.example/";
            ocsApiUrl           = "https://service-api.example/";
            laigouUrl           = "https://shop-web.example/";
            imPlatformUrl       = "https://chat-platform.example/";
            imGroupUrl          = "http://chat-group.example/";
            imGroupBackupUrl    = "http://chat-group.example/";
            configHostUrl       =  IMConfigManager.getInstance().getImSdkId();
            imGroupAltUrl       = "http://chat-group.example/";
            lolUrl              = "http://live.example";
            socialUrl           = "http://community.example/mobile/";
            legoAppId           = "LEGO_APP_ID_PRO";
            mobileUrl           = "http://app-api.example/mobile/";
            yyApiUrl            = "http://media-api.example";
        } else {
            // In debug builds, environment PRD or PRE selects the same values as the non-debug
            // branch, except that yyApiUrl uses https here. Any other environment, including null,
            // falls through to the test set.
            if ("PRD".equals(IMConfigManager.getInstance().getCurrentEnvironment()) ||
                    "PRE".equals(IMConfigManager.getInstance().getCurrentEnvironment())) {
                lgApiUrl            = "https://shop-api.example/";
                ocsApiUrl           = "https://service-api.example/";
                laigouUrl           = "https://shop-web.example/";
                imPlatformUrl       = "https://chat-platform.example/";
                imGroupUrl          = "http://chat-group.example/";
                configHostUrl       =  IMConfigManager.getInstance().getImSdkId();
                imGroupBackupUrl    = "http://chat-group.example/";
                imGroupAltUrl       = "http://chat-group.example/";
                lolUrl              = "http://live.example";
                socialUrl           = "http://community.example/mobile/";
                mobileUrl           = "http://app-api.example/mobile/";
                legoAppId           = "LEGO_APP_ID_PRO";
                yyApiUrl            = "https://media-api.example";
            } else {
                // Test set: every field differs from production, and the platform, group, backup
                // and alternate chat fields all share one host.
                lgApiUrl            = "http://shop-api-test.example/";
                ocsApiUrl           = "http://service-api-test.example/";
                laigouUrl           = "http://shop-web-test.example/";
                imPlatformUrl       = "http://chat-pre.example/";
                imGroupUrl          = "http://chat-pre.example/";
                imGroupBackupUrl    = "http://chat-pre.example/";
                configHostUrl       =  IMConfigManager.getInstance().getImSdkId();
                imGroupAltUrl       = "http://chat-pre.example/";
                lolUrl              = "http://live-test.example";
                socialUrl           = "http://community-test.example/mobile/";
                legoAppId           = "LEGO_APP_ID_PRE";
                mobileUrl           = "http://app-api-test.example/mobile/";
                yyApiUrl            = "http://media-api-test.example";
            }
        }
        // A stand-in server on this machine, as for the app's own base URLs: the host sets
        // -Dstaff.baseUrl=http://127.0.0.1:<port>/
        String localBaseUrl = System.getProperty("staff.baseUrl");
        // A non-empty staff.baseUrl property replaces every URL field with that single value. It
        // runs after the branches, so it wins over all of them, while configHostUrl and legoAppId
        // keep their branch values. Because this is a static initializer, the property must be set
        // before ServerUrls is first used.
        if (localBaseUrl != null && !localBaseUrl.isEmpty()) {
            lgApiUrl = ocsApiUrl = laigouUrl = imPlatformUrl = imGroupUrl = imGroupBackupUrl = imGroupAltUrl = localBaseUrl;
            lolUrl = socialUrl = mobileUrl = yyApiUrl = localBaseUrl;
        }
    }
}
