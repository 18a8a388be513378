package cn.cyroza.staff.dynamic.service;

import cn.cyroza.staff.buss.base.util.EnvironmentConfig;

/**
 * Where the page configuration service is: the app's API host of the chosen environment.
 */
public class WEEXInfoRequestURLConstants {
    public static String getBaseServerUrl() {
        return EnvironmentConfig.apiBaseUrl;
    }
}
