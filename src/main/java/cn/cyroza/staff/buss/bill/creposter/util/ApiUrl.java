package cn.cyroza.staff.buss.bill.creposter.util;

import cn.cyroza.staff.buss.base.util.EnvironmentConfig;

/**
 * The video service's address (the mobile host of the environment).
 */
public class ApiUrl {
    public static final String BASE_URL = EnvironmentConfig.mobileBaseUrl;
}
