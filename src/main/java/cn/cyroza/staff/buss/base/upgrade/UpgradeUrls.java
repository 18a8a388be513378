package cn.cyroza.staff.buss.base.upgrade;

import cn.cyroza.staff.buss.base.util.EnvironmentConfig;

/**
 * 管理升级相关的接口(Android)
 */

public class UpgradeUrls {

    /**
     * Built once at class load from EnvironmentConfig.apiBaseUrl.
     */
    public static final String upgradeUrl = EnvironmentConfig.apiBaseUrl + "staffmobile/profile/supplent/upgrade";

}
