/*
 * Gives the live module its network setup: a Retrofit builder from a lazily created
 * RetrofitProvider, the app's user agent and app sign, and a logout when the module reports an
 * invalid token.
 */
package cn.cyroza.staff.zhibo.provider;

import android.app.Activity;

import cn.cyroza.staff.buss.base.app.UserSessionManager;
import cn.cyroza.staff.buss.base.util.EnvironmentConfig;
import cn.cyroza.staff.buss.base.util.Logger2;
import cn.cyroza.staff.zhibo.RetrofitProvider;

import com.cyroza.ecmall.zhibobus.liveroom.app.RetrofitConfig;

public class LiveRoomNetworkProvider implements RetrofitConfig {
    private RetrofitProvider retrofitProvider;

    @Override
    public Object getRetrofitBuilder() {
        if (retrofitProvider == null) {
            retrofitProvider = new RetrofitProvider();
        }
        // Each call returns a fresh builder without a base URL, typed as Object, so the module
        // must cast it and set its own base URL.
        return retrofitProvider.createRetrofitBuilder();
    }

    /**
     * user-agent
     */
    @Override
    public String getUserAgent() {
        return EnvironmentConfig.getUserAgent();
    }

    /**
     * 直播2.0房间----用户身份异常清除标志
     */
    @Override
    public void onTokenInvalid(String msg, Activity activity) {
        Logger2.logError("===ZhiboSDKBaseCallback===", "===tokenInvalid===" + msg);
        UserSessionManager.getInstance().logout();
    }

    /**
     * 直播2.0房间----应用标识
     */
    @Override
    public String getAppSign() {
        return "00000002";
    }
}
