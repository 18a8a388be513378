package com.cyroza.ecmall.zhibobus;

import android.app.Application;

import com.cyroza.ecmall.zhibobus.liveroom.app.Environment2;
import com.cyroza.ecmall.zhibobus.liveroom.app.RetrofitConfig;
import com.cyroza.ecmall.zhibobus.liveroom.app.SchemeCallback;
import com.cyroza.ecmall.zhibobus.liveroom.app.ThemeConfig;
import com.cyroza.ecmall.zhibobus.liveroom.app.UserCallback;
import com.cyroza.ecmall.zhibobus.liveroom.tracking.Tracker;
import com.cyroza.ecmall.zhibobus.zhubo.ZhuBoServiceFactory;

/**
 * The live module's entry, found through GRouter's service "zhibo/manager": the host hands in its
 * callbacks once at start.
 */
public interface ZhiboManager {
    void init(Application application, Environment2 environment, RetrofitConfig retrofitConfig,
              UserCallback userCallback, SchemeCallback schemeCallback, ThemeConfig themeConfig,
              ZhuBoServiceFactory zhuBoAbilityConfig, Tracker audienceConfig);
}
