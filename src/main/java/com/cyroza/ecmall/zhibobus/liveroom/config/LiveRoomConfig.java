/*
 * Holds the live room module's global settings and providers in one static instance that its
 * Builder fills. Creating a Builder replaces that instance, and each setter writes into it at
 * once, so getInstance returns null until the first Builder exists. While building, getInstance
 * shows only the settings made so far. init also sets up toasts, the image loader and
 * TCApplication, and passes TCApplication the inverse of releaseMode.
 */
package com.cyroza.ecmall.zhibobus.liveroom.config;

import base.Provider;

import android.app.Application;

import com.cyroza.ecmall.zhibo.qcloud.xiaozhibo.TCApplication;
import com.cyroza.mobile.frame.image.ImageLoader;
import com.cyroza.mobile.widget.view.toast.ToastUtils;

public class LiveRoomConfig {
    private static LiveRoomConfig instance;
    private Application application;
    /**
     * Defaults to true, and only Builder.init changes it.
     */
    private boolean releaseMode = true;
    private Provider appInfoProvider;
    private Provider userProvider;
    private Provider uiProvider;
    private AppInfoProvider shareProvider;
    private LiveRoomProxy proxy;
    private ReportListener reportListener;

    private String userAgent;
    private int appId;
    private int roomType;
    private int playerType;
    private boolean debugMode;
    private int environment;
    private int logLevel;

    /**
     * The constructor publishes itself as the instance, and the Builder constructor assigns the
     * same object again.
     */
    private LiveRoomConfig() {
        instance = this;
    }

    public static LiveRoomConfig getInstance() {
        return instance;
    }

    public Application getApplication() {
        return application;
    }

    public Provider getAppInfoProvider() {
        return appInfoProvider;
    }

    public Provider getUserProvider() {
        return userProvider;
    }

    public Provider getUiProvider() {
        return uiProvider;
    }

    public String getUserAgent() {
        return userAgent;
    }

    public int getAppId() {
        return appId;
    }

    public int getRoomType() {
        return roomType;
    }

    public int getEnvironment() {
        return environment;
    }

    public AppInfoProvider getShareProvider() {
        return shareProvider;
    }

    public ReportListener getReportListener() {
        return reportListener;
    }

    public LiveRoomProxy getProxy() {
        return proxy;
    }

    public boolean isDebugMode() {
        return debugMode;
    }

    public int getLogLevel() {
        return logLevel;
    }

    /**
     * This is the only setter on the config itself, so the log level can still change after
     * building.
     */
    public void setLogLevel(int logLevel) {
        this.logLevel = logLevel;
    }

    /**
     * Each method returns this for chaining. There is no build step: the config is live as soon as
     * each setter runs.
     */
    public static final class Builder {
        public Builder() {
            instance = new LiveRoomConfig();
        }

        /**
         * Stores the release flag before the setup calls, because TCApplication.onCreate reads it
         * back from the instance.
         */
        public Builder init(Application application, boolean releaseMode) {
            instance.application = application;
            instance.releaseMode = releaseMode;
            ToastUtils.init(application);
            ImageLoader.getInstance().init(application);
            TCApplication.onCreate(application, !instance.releaseMode);
            return this;
        }

        public Builder setAppInfoProvider(Provider provider) {
            instance.appInfoProvider = provider;
            return this;
        }

        public Builder setUserProvider(Provider provider) {
            instance.userProvider = provider;
            return this;
        }

        public Builder setUiProvider(Provider provider) {
            instance.uiProvider = provider;
            return this;
        }

        public Builder setShareProvider(AppInfoProvider provider) {
            instance.shareProvider = provider;
            return this;
        }

        public Builder setReportListener(ReportListener reportListener) {
            instance.reportListener = reportListener;
            return this;
        }

        public Builder setProxy(LiveRoomProxy proxy) {
            instance.proxy = proxy;
            return this;
        }

        public Builder setUserAgent(String userAgent) {
            instance.userAgent = userAgent;
            return this;
        }

        public Builder setAppId(int appId) {
            instance.appId = appId;
            return this;
        }

        /**
         * Writes the same field as setPlayerType, so whichever is called last wins.
         */
        public Builder setPlayerTypeLegacy(int playerType) {
            instance.playerType = playerType;
            return this;
        }

        public Builder setPlayerType(int playerType) {
            instance.playerType = playerType;
            return this;
        }

        public Builder setEnvironment(int environment) {
            instance.environment = environment;
            return this;
        }

        /**
         * ImLogoutHelper reads this flag to decide whether to print logout exceptions.
         */
        public Builder setDebugMode(boolean debugMode) {
            instance.debugMode = debugMode;
            return this;
        }
    }


}
