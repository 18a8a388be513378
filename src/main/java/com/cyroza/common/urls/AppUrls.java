/*
 * Holds base URLs for backend and H5 pages as static fields, fixed when the class is first loaded.
 * Field initializers run first, in order, and compute the H5 and mobile links from
 * PlusEnvironment.environment. The static block then picks the order, shop, social API and IM
 * friend URLs from the IM config's debug flag and current environment. Finally, a non-empty
 * staff.baseUrl system property overrides those four. Because everything is computed once, later
 * changes to the environment settings do not update these fields.
 */
package com.cyroza.common.urls;

import android.text.TextUtils;

import com.cyroza.ecmall.core.app.PlusEnvironment;
import com.cyroza.im.config.config.IMConfigManager;

/**
 * 链接管理器 
 *
 */
public class AppUrls {
    public static String orderUrl;
    /**
     * Computed once at class load; with environment 4 or an unknown value, buildMobileUrl gives an
     * empty base and only the path remains.
     */
    public static String myRebateUrl = buildMobileUrl("") + "/myrebate.html";
    public static String shopUrl;
    public static String protocolUrl = getH5BaseUrl() + "buyer/mime/Protocol.html";
    public static String sellerSettledUrl = getH5BaseUrl() + "sellerinto/settledsuccessfully";
    /**
     * Declared before the static block, so their values are already set when the block copies them
     * into imFriendUrl.
     */
    public static String imPreFriendUrl = "http://api-imrh.pre.shopplus.example/im-platform-friend/";
    public static String imGroupFriendUrl = "http://api-im-group.mall.example/im-platform-friend/";
    public static String imFriendUrl;

    public static String socialApiUrl;

    static {
        // Outside debug mode, the group-side URLs apply.
        if (IMConfigManager.getInstance().isDebug()) {
            if ("".equals(IMConfigManager.getInstance().getCurrentEnvironment())) {
                orderUrl = "http://mobile.stage.example/";
                shopUrl = "http://shop.m.malluat.example/";
                socialApiUrl = "http://api.bs.pre.shopplus.example/api/";
                imFriendUrl = imPreFriendUrl;
            } else if ("".equals(IMConfigManager.getInstance().getCurrentEnvironment())) {
                orderUrl = "https://order.mobile.mall.example/";
                shopUrl = "http://shop.m.mall.example/";
                socialApiUrl = "https://social.mall.example/api/";
                imFriendUrl = imGroupFriendUrl;
            } else if ("".equals(IMConfigManager.getInstance().getCurrentEnvironment())) {
                orderUrl = "https://order.mobile.mall.example/";
                shopUrl = "http://shop.m.mall.example/";
                socialApiUrl = "https://social.mall.example/api/";
                imFriendUrl = imGroupFriendUrl;
            } else {
                orderUrl = "https://order.mobile.mall.example/";
                shopUrl = "http://shop.m.mall.example/";
                socialApiUrl = "https://social.mall.example/api/";
                imFriendUrl = imGroupFriendUrl;
            }
        } else {
            orderUrl = "https://order.mobile.mall.example/";
            shopUrl = "http://shop.m.mall.example/";
            socialApiUrl = "https://social.mall.example/api/";
            imFriendUrl = imGroupFriendUrl;
        }
        // A stand-in server on this machine (the staff.baseUrl setting, as EnvironmentConfig reads
        // it) answers these backends too.
        String localBaseUrl = System.getProperty("staff.baseUrl");
        // A null or empty property leaves the chosen URLs unchanged; otherwise the API and IM
        // friend paths are appended directly to it, so the value must end with its own slash.
        if (localBaseUrl != null && !localBaseUrl.isEmpty()) {
            orderUrl = localBaseUrl;
            shopUrl = localBaseUrl;
            socialApiUrl = localBaseUrl + "api/";
            imFriendUrl = localBaseUrl + "im-platform-friend/";
        }
    }

    public static String getImFriendUrl() {
        return imFriendUrl;
    }

    /**
     * 获得H5环境链接 
     */
    public static String getH5BaseUrl() {
        // Environments 1 to 3 map to their own H5 hosts; 4 and any other value give an empty base.
        if (PlusEnvironment.environment == 1) {
            return "http://h5.dev.shopplus.example/";
        } else if (PlusEnvironment.environment == 2) {
            return "http://h5.test.shopplus.example/";
        } else if (PlusEnvironment.environment == 3) {
            return "http://h5.m.malluat.example/";
        } else if (PlusEnvironment.environment == 4) {
            return "";
        }
        return "";
    }

    /**
     * 获得构造mobile地址 
     */
    public static String buildMobileUrl(String prefix) {
        // A null or empty prefix becomes empty, and a missing trailing dot is added, so "shop"
        // becomes "shop." and is placed in front of the host.
        if (TextUtils.isEmpty(prefix)) {
            prefix = "";
        } else if (!prefix.endsWith(".")) {
            prefix = prefix + ".";
        }

        String urlTemplete = "";
        if (PlusEnvironment.environment == 1) {
            urlTemplete = "http://%sm.malluat.example/";
        } else if (PlusEnvironment.environment == 2) {
            urlTemplete = "http://%sm.malluat.example/";
        } else if (PlusEnvironment.environment == 3) {
            urlTemplete = "http://%sm.malluat.example/";
        } else if (PlusEnvironment.environment == 4) {
            urlTemplete = "";
        }
        // An empty template, from environment 4 or an unknown value, is returned as is without
        // formatting.
        return TextUtils.isEmpty(urlTemplete) ? urlTemplete : String.format(urlTemplete, prefix);
    }
}
