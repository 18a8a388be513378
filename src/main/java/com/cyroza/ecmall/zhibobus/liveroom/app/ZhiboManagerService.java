/*
 * Registered as the "zhibo/manager" route service, init wires the host's callbacks into the live
 * module. It adds an x-zsdk entry to the shared global headers, but only when HeaderInfoHolder2
 * has header info. It then builds and initialises GZhiboBusConfig, and finally builds
 * LiveRoomConfig with host-backed providers. LiveRoomConfig treats a null environment as
 * production and turns debug mode on only when an environment reports it.
 */
package com.cyroza.ecmall.zhibobus.liveroom.app;

import android.app.Application;
import android.text.TextUtils;

import com.cyroza.ecmall.zhibobus.ZhiboManager;
import com.cyroza.ecmall.zhibobus.liveroom.config.HostAppInfoProvider;
import com.cyroza.ecmall.zhibobus.liveroom.config.HostLiveRoomProxy;
import com.cyroza.ecmall.zhibobus.liveroom.config.HostReportListener;
import com.cyroza.ecmall.zhibobus.liveroom.config.LiveRoomConfig;
import com.cyroza.ecmall.zhibobus.liveroom.tracking.Tracker;
import com.cyroza.ecmall.zhibobus.zhubo.ZhuBoServiceFactory;
import com.cyroza.mobile.frame.ghttp.HeaderInfoHolder2;
import com.cyroza.mobile.frame.router.BaseRouteService;
import com.cyroza.mobile.frame.router.annotation.IService;

import java.util.HashMap;

@IService("zhibo/manager")
public class ZhiboManagerService extends BaseRouteService implements ZhiboManager {
    @Override
    public void init(Application application,
                                         Environment2 environment,
                                         RetrofitConfig retrofitConfig,
                                              UserCallback userCallback,
                                              SchemeCallback schemeCallback,
                                              ThemeConfig themeConfig,
                                              ZhuBoServiceFactory zhuBoAbilityConfig,
                                               Tracker audienceConfig){
        if(HeaderInfoHolder2.getInstance().getHeaderInfo() != null){
            // A missing header map is replaced with a new one, which setGHeader below stores back.
            HashMap mapHeader2= HeaderInfoHolder2.getInstance().getHeaderInfo().getGHeader();
            if(mapHeader2 == null){
                mapHeader2=new HashMap<>();
            }
            // The value reads "ANDROID <sign> <version>", so a sign of abc gives "ANDROID abc
            // 85.0.0". With no config or an empty sign, the fixed code 00000001 takes the sign's
            // place.
            if(retrofitConfig != null && !TextUtils.isEmpty(retrofitConfig.getAppSign())){
                mapHeader2.put("x-zsdk", "ANDROID " + retrofitConfig.getAppSign() + " " + getSdkVersion());
            }else {
                mapHeader2.put("x-zsdk", "ANDROID " +"00000001 " + getSdkVersion());
            }
            HeaderInfoHolder2.getInstance().getHeaderInfo().setGHeader(mapHeader2);
        }



        // Any argument may be null, and GZhiboBusConfig.init skips each step whose inputs are
        // missing.
        new GZhiboBusConfig.Builder()
                .setApplication(application)
                .setIGetZhiBoEnvironment(environment)
                .setIGetRetrofitConfig(retrofitConfig)
                .setUserCallback(userCallback)
                .setSchemeCallback(schemeCallback)
                .setIGetThemeConfig(themeConfig)
                .setIGetZhuBoAbilityConfig(zhuBoAbilityConfig)
                .setLiveAudienceConfig(audienceConfig)
                .init();

        // the live room's own config, over the same host callbacks
        new LiveRoomConfig.Builder()
                .init(application, environment == null || environment.isProduction())
                .setShareProvider(new HostAppInfoProvider())
                .setProxy(new HostLiveRoomProxy())
                .setReportListener(new HostReportListener())
                .setDebugMode(environment != null && environment.isDebugMode());
    }

    /**
     * Sent as the last part of the x-zsdk header.
     */
    public String getSdkVersion() {
        return "85.0.0";
    }
}
