package cn.cyroza.staff.buss.base.upgrade;

import cn.cyroza.staff.buss.base.config.EnvConfig2;

/**
 * 管理升级相关的接口(Android)
 */

public class UpgradeUrls {

    /**
     * Built once at class load from EnvConfig2.apiBaseUrl.
     */
    public static final String upgradeUrl = EnvConfig2.apiBaseUrl + "staffmobile/profile/supplent/upgrade";

}
