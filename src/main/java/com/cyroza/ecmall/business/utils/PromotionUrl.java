/*
 * Picks the base address for promotion pages. In test builds the current server label chooses the
 * host, and release builds use the public host. A set cyroza.server.url system property overrides
 * both.
 */
package com.cyroza.ecmall.business.utils;

import com.cyroza.ecmall.core.app.AppConfig;
import com.cyroza.ecmall.core.app.AppConfig2;
import com.cyroza.ecmall.core.app.GlobalApplication;

public class PromotionUrl {
    /**
     * Built once when the class loads, from whatever AppConfig2.PROM_URL holds at that time.
     */
    public static final String promsCmsUrl = AppConfig2.PROM_URL + "/promotion/promscms/promscms.jsp";

    public static String getPromotionBaseUrl() {
        String url = "";
        String currentIp = GlobalApplication.currentIp;
        // The label is checked for UAT, then PRE, then PRD, so a label holding both UAT and PRD
        // goes to UAT. A null label or any other label falls back to UAT.
        if (AppConfig.isTestEnv) {
        	if(currentIp != null && currentIp.contains("UAT")){
        		url = "http://prom.uat.example/mobile/";
        	}else if(currentIp != null && currentIp.contains("PRE")){
        		url = "http://mobile.staging.example/mobile/";
        	}else if(currentIp != null && currentIp.contains("PRD")){
        		url = "https://prom.mobile.example/mobile/";
        	}else{
        		url = "http://prom.uat.example/mobile/";
        	}
        } else {
            url = "https://prom.mobile.example/mobile/";//外网链接
        }
        // A run on this machine: the mall servers' setting points the promotion pages at it.
        if (System.getProperty("cyroza.server.url") != null) {
            url = AppConfig2.PROM_URL + "/mobile/";
        }
        return url;
    }
}
