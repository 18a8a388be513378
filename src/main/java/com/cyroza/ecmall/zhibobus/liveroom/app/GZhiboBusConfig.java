/*
 * Holds the live module's global settings in one static instance, which the nested Builder creates
 * and fills. Each new Builder replaces that instance, and its setters write straight into it. init
 * then acts on whatever has been set: it switches VLog2 logging and registers lifecycle tracking,
 * builds a Retrofit client for the live API when the host supplies a Retrofit.Builder, routes
 * token expiry to the current activity, sets up toasts and images, and calls
 * TCApplication.onCreate with the SDK credentials. The setters therefore have to run before init,
 * and getInstance returns null until some Builder has been made.
 */
package com.cyroza.ecmall.zhibobus.liveroom.app;

import android.app.Application;

import com.cyroza.ecmall.zhibo.qcloud.xiaozhibo.TCApplication;
import com.cyroza.ecmall.zhibo.qcloud.xiaozhibo.common.net.TokenInvalidCallback;
import com.cyroza.ecmall.zhibo.qcloud.xiaozhibo.common.net.TokenInvalidMgr;
import com.cyroza.ecmall.zhibobus.liveroom.tracking.Tracker;
import com.cyroza.ecmall.zhibobus.utils.ActivityLifecycleTracker;
import com.cyroza.ecmall.zhibobus.utils.VLog2;
import com.cyroza.ecmall.zhibobus.zhubo.ZhuBoServiceFactory;
import com.cyroza.mobile.frame.image.ImageManager;
import com.cyroza.mobile.widget.toast.ToastUtils;

import retrofit2.Retrofit;

public class GZhiboBusConfig {
    private static GZhiboBusConfig instance;
    private Application application;
    private Retrofit retrofit;
    private Environment2 environment;
    private UserCallback userCallback;
    private ThemeConfig themeConfig;
    private RetrofitConfig retrofitConfig;
    private ZhuBoServiceFactory zhuboAbilityConfig;
    private Tracker audienceConfig;
    private SchemeCallback schemeCallback;
    private int type;

    public boolean debugEnabled;

    public static GZhiboBusConfig getInstance(){
        return instance;
    }

    private GZhiboBusConfig(){
        instance = this;
    }

    public Application getApplication() {
        return application;
    }

    public Retrofit getRetrofit() {
        return retrofit;
    }

    /**
     * Casts whatever the audience tracker's getTracker returns to Retrofit, which needs
     * audienceConfig to have been set.
     */
    public Retrofit getAudienceRetrofit(){
        return (Retrofit) instance.audienceConfig.getTracker();
    }

    /**
     * Returns -1 when no config or no audience tracker has been set.
     */
    public int getAudienceId(){
        if(instance != null && instance.audienceConfig != null){
            return instance.audienceConfig.getTrackType();
        }
        return -1;
    }

    public UserCallback getUserCallback() {
        return userCallback;
    }

    public SchemeCallback getSchemeCallback() {
        return schemeCallback;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public Environment2 getEnvironment() {
        return environment;
    }

    public RetrofitConfig getRetrofitConfig() {
        return retrofitConfig;
    }

    public ThemeConfig getThemeConfig() {
        return themeConfig;
    }

    public ZhuBoServiceFactory getZhuboAbilityConfig() {
        return zhuboAbilityConfig;
    }

    public Tracker getAudienceConfig() {
        return audienceConfig;
    }

    /**
     * 简化版的builder模式
     */
    public static final class Builder {
        public Builder(){
            instance = new GZhiboBusConfig();
        }

        public GZhiboBusConfig build() {
            // Returns the instance the constructor made, holding whatever the setters and init
            // have put in it.
            return instance;
        }

        public Builder setApplication(Application application) {
            instance.application = application;
            return this;
        }

        /**
         * Each step checks its own inputs and is skipped when any of them is missing, so a partial
         * setup still returns the builder.
         */
        public Builder init() {
            if (getInstance().getApplication() != null && getInstance().getEnvironment() != null) {
                VLog2.enabled = getInstance().getEnvironment().isLogEnabled();
                getInstance().getApplication().registerActivityLifecycleCallbacks(new ActivityLifecycleTracker());
            }

            if(getInstance().getEnvironment() != null && getInstance().getRetrofitConfig() != null && getInstance().getRetrofitConfig().getRetrofitBuilder() != null){
                Object object = getInstance().getRetrofitConfig().getRetrofitBuilder();
                // getRetrofitBuilder returns Object, so only a Retrofit.Builder produces a client.
                // Any other value leaves retrofit unset, while the token callback below is still
                // installed.
                if(object instanceof Retrofit.Builder) {
                    Retrofit retrofit = ((Retrofit.Builder) object).baseUrl(getZhiBoURL(getInstance().getEnvironment().isProduction())).build();
                    TCApplication.setRetrfit(retrofit);
                    // Calls the Builder's own setRetrofit, which stores the client on the shared
                    // instance.
                    setRetrofit(retrofit);
                }

                TokenInvalidMgr.getInstance().setTokenInvalidCallback(new TokenInvalidCallback() {
                    @Override
                    public void tokenInvalid(String msg) {
                        // The activity is looked up when a token goes bad, so it is whichever one
                        // CurrentActivity holds at that moment, or null.
                        getInstance().getRetrofitConfig().onTokenInvalid(msg, CurrentActivity.getInstance().getActivity());

                    }
                });
            }

            if(getInstance().application != null) {
                ToastUtils.init(getInstance().application);
                ImageManager.getInstance().init(getInstance().application);
            }

            // Needs the ability factory to supply a ZhuBo info object, which provides the SDK app
            // id and the license URL and key.
            if(getInstance() != null && getInstance().getZhuboAbilityConfig() != null && getInstance().getZhuboAbilityConfig().getZhuBoInfo() != null && getInstance().environment != null) {
                // Debug outside production.
                TCApplication.onCreate(getInstance().application, !getInstance().environment.isProduction(),
                        getInstance().getZhuboAbilityConfig().getZhuBoInfo().getSdkAppId(),
                        getInstance().getZhuboAbilityConfig().getZhuBoInfo().getLicenseUrl(),
                        getInstance().getZhuboAbilityConfig().getZhuBoInfo().getLicenseKey());
            }
            return this;
        }

        public Builder setIGetZhiBoEnvironment(Environment2 environment) {
            instance.environment = environment;
            return this;
        }

        public Builder setIGetRetrofitConfig(RetrofitConfig retrofitConfig) {
            instance.retrofitConfig = retrofitConfig;
            return this;
        }

        public Builder setIGetZhuBoAbilityConfig(ZhuBoServiceFactory ableConfig) {
            instance.zhuboAbilityConfig = ableConfig;
            return this;
        }

        public Builder setRetrofit(Retrofit retrofit){
            instance.retrofit = retrofit;
            return this;
        }

        public Builder setIGetThemeConfig(ThemeConfig themeConfig) {
            instance.themeConfig = themeConfig;
            return this;
        }

        public Builder setUserCallback(UserCallback userCallback) {
            instance.userCallback = userCallback;

            return this;
        }

        public Builder setSchemeCallback(SchemeCallback schemeCallback) {
            instance.schemeCallback = schemeCallback;
            return this;
        }

        public Builder setLiveAudienceConfig(Tracker tracker){
            instance.audienceConfig = tracker;
            return this;
        }

        /**
         * A non-empty staff.baseUrl system property wins, with "live-api/" joined on with no
         * separator, so the property value must end in a slash. Otherwise the production flag
         * picks between the two fixed addresses.
         */
        private String getZhiBoURL(boolean flag) {
            // a run on this machine: the setting staff.baseUrl names the server for the live API too
            String local = System.getProperty("staff.baseUrl");
            if (local != null && !local.isEmpty()) {
                return local + "live-api/";
            }
            return flag ? "https://live-api.example/api/" : "https://live-api-test.example/api/";
        }
    }
}
