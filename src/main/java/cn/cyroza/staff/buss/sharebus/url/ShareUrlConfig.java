package cn.cyroza.staff.buss.sharebus.url;

import cn.cyroza.staff.buss.base.util.EnvironmentConfig;

/**
 * 分享相关Url定义
 */
public class ShareUrlConfig {
    /**
     * get host base url.
     *
     * @return host server baseurl
     */
    public static String getBaseUrl() {

        String baseUrl = "";
        if (EnvironmentConfig.isDebugBuild()) {
            int environment = EnvironmentConfig.getEnvironment();
            if (environment == 2) {
                baseUrl = "https://api.shop.example/mobile/";
            } else if (environment == 1) {
                baseUrl = "https://api.test.example/mobile/";
            } else if (environment == 0) {
                baseUrl = "http://api.uat.example/mobile/";
            }
        } else {
            baseUrl = "https://api.shop.example/mobile/";
        }
        // A stand-in server on this machine (the staff.baseUrl setting, as EnvironmentConfig reads it) answers these too.
        String localBaseUrl = System.getProperty("staff.baseUrl");
        if (localBaseUrl != null && !localBaseUrl.isEmpty()) {
            baseUrl = localBaseUrl + "mobile/";
        }
        return baseUrl;
    }
}
