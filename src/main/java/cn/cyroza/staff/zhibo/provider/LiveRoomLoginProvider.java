/*
 * Tells the live module whether it runs against production and whether this is a debug build.
 */
package cn.cyroza.staff.zhibo.provider;

import cn.cyroza.staff.buss.base.util.EnvironmentConfig;

import com.cyroza.ecmall.zhibobus.liveroom.app.Environment2;

public class LiveRoomLoginProvider implements Environment2 {

    /**
     * 是否是生产环境
     * @return 生产环境返回true ，测试环境返回false
     */
    @Override
    public boolean isProduction() {
        return isProductionEnv();
    }


    /**
     * 是否调试版本
     * @return 调试版本返回true ，非调试版本返回false
     */
    @Override
    public boolean isDebugMode() {
        return EnvironmentConfig.isDebugBuild();
    }

    private boolean isProductionEnv() {
        // Release builds always count as production. In a debug build, code 2 means production and
        // 0 or 1 mean test, while any other code falls through to true.
        if (EnvironmentConfig.isDebugBuild()) {
            switch (EnvironmentConfig.getEnvironment()) {
                case 1:
                case 0:
                    return false;
                case 2:
                    return true;
                default:
                    break;
            }
        }
        return true;
    }

}
