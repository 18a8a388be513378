package com.cyroza.ecmall.business.customerservice.config;

import com.cyroza.ecmall.core.app.AppConfig;
import com.cyroza.ecmall.core.app.GlobalApplication;

public class ServiceConfig {
    public static String baseUrl;

    static {
        if (AppConfig.debug) {
            String envCode = GlobalApplication.currentIp.split("-")[0];
            if ("".equals(envCode) || "".equals(envCode)) {
                baseUrl = "";
            } else if ("".equals(envCode)) {
                baseUrl = "";
            } else {
                baseUrl = "http://im-api.test.example/";
            }
        } else {
            baseUrl = "";
        }
        // A stand-in server on this machine (the staff.baseUrl setting, as EnvironmentConfig reads
        // it) answers the customer-service backend too.
        String localBaseUrl = System.getProperty("staff.baseUrl");
        if (localBaseUrl != null && !localBaseUrl.isEmpty()) {
            baseUrl = localBaseUrl;
        }
    }

}
