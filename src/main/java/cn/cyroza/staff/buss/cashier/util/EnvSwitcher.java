/*
 * Calls Env.switchUrl(2) only for a debug build whose environment is 0 (test). Every other case,
 * including every release build, calls Env.switchUrl(1).
 */
package cn.cyroza.staff.buss.cashier.util;

import cn.cyroza.staff.buss.base.util.EnvironmentConfig;

import com.dornezo.gomepaybsdk.util.Env;

public class EnvSwitcher {
    public static void switchEnv() {
        if (EnvironmentConfig.isDebugBuild()) {
            if (EnvironmentConfig.getEnvironment() == 0) { // 测试
                Env.switchUrl(2);
            } else { // 现网
                Env.switchUrl(1);
            }
        } else {
            Env.switchUrl(1);
        }
    }
}
