/*
 * Builds the upgrade endpoint once, at class initialisation, from EnvironmentConfig.apiBaseUrl.
 */
package cn.cyroza.staff.buss.base.config;

import cn.cyroza.staff.buss.base.util.EnvironmentConfig;

public class UrlConfig {
    public static final String upgradeUrl = EnvironmentConfig.apiBaseUrl + "staffmobile/profile/supplent/upgrade";
}
