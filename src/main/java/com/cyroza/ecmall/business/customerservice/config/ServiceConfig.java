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
    }

}
