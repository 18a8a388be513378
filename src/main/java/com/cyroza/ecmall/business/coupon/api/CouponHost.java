/*
 * Picks the coupon service base URL once, when the class loads: release builds use production,
 * while debug builds read GlobalApplication.currentIp as an environment name and a URL joined by
 * '-'.
 */
package com.cyroza.ecmall.business.coupon.api;

import com.cyroza.ecmall.core.app.AppConfig;
import com.cyroza.ecmall.core.app.GlobalApplication;

public class CouponHost {
    public static String baseUrl;

    static {
        if (AppConfig.debugEnv) {
            // currentIp must contain '-' because the second part is read for every environment;
            // PRD and unknown names then replace it with fixed hosts.
            String[] curIp = GlobalApplication.currentIp.split("-");
            String env = curIp[0];
            baseUrl = curIp[1];
            if ("PRD".equals(env)) {
                baseUrl = "https://coupon.shop.example/mobile";
            } else if ("PRE".equals(env)) {
                baseUrl = curIp[1];
            } else {
                baseUrl = "http://coupon-test.shop.example/mobile";
            }
        } else {
            baseUrl = "https://coupon.shop.example/mobile";
        }
    }
}
