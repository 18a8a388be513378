/*
 * Chooses the mobile and staff base URLs once, when the class is first loaded: release builds
 * always get the production pair, debug builds choose by the environment id taken from
 * GlobalApplication.currentIp, and a non-empty staff.baseUrl system property then replaces both.
 */
package com.cyroza.friend.utils;

import com.cyroza.ecmall.core.app.GlobalApplication;
import com.cyroza.im.config.config.IMConfigManager;

public class ServerUrls {

    public static String mobileBaseUrl;
    public static String staffBaseUrl;
    static {
        if (IMConfigManager.getInstance().isDebug()) {
            // split keeps the text before the first hyphen, or the whole string when it has none.
            String envId = GlobalApplication.currentIp.split("-")[0];
            // 调试模式且设置了环境时使用测试地址
            if (!"".equals(envId) && !"".equals(envId)) {
                mobileBaseUrl = "http://api.uat-server.example/mobile/";
                staffBaseUrl = "http://staff.uat-server.example/staffmobile/";
            } else {
                mobileBaseUrl = "https://api.prod-server.example/mobile/";
                staffBaseUrl = "https://staff.prod-server.example/staffmobile/";
            }
        } else {
            mobileBaseUrl = "https://api.prod-server.example/mobile/";
            staffBaseUrl = "https://staff.prod-server.example/staffmobile/";
        }
        // A stand-in server on this machine (the staff.baseUrl setting) answers both.
        String localBaseUrl = System.getProperty("staff.baseUrl");
        if (localBaseUrl != null && !localBaseUrl.isEmpty()) {
            mobileBaseUrl = localBaseUrl + "mobile/";
            staffBaseUrl = localBaseUrl + "staffmobile/";
        }
    }
}
