/*
 * Sets up the live streaming SDK for an Android application and tracks when the app moves between
 * foreground and background. Every onCreate overload funnels into the five-argument form, which
 * stores the app id and licence in TCGlobalConfig, sets the logger's debug flag, registers the
 * licence with TXLiveBase and installs a lifecycle listener. That listener counts started
 * activities and updates MLVBLiveRoom's background state at the first start and the last stop.
 */
package com.cyroza.ecmall.zhibo.qcloud.xiaozhibo;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.cyroza.ecmall.zhibo.liteav.lvb.liveroom.MLVBLiveRoom;
import com.cyroza.ecmall.zhibo.liteav.lvb.liveroom.roomutil.GTCLogger;
import com.cyroza.mobile.frame.gutils.AppProcessUtils;
import com.tencent.rtmp.TXLiveBase;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public class TCApplication {

    // SDKAppID placeholders for the debug and release environments
    private static final int SDK_APP_ID_DEBUG = 0;
    private static final int SDK_APP_ID_RELEASE = 0;

    // Counts started activities to tell the live room when the app enters or leaves the background
    private static class ActivityLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {
        /**
         * Set by the last stop when its activity was being recreated, so the matching restart is
         * not treated as a return to the foreground.
         */
        private boolean isChangingConfiguration;
        private int foregroundActivities = 0;

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

        }

        @Override
        public void onActivityStarted(Activity activity) {
            foregroundActivities++;
            // On rotation, the stop takes the count from 1 to 0 during a configuration change, so
            // nothing is sent. The recreated activity's start then takes it from 0 to 1 with the
            // flag set, so foreground is not signalled either.
            if (foregroundActivities == 1 && !isChangingConfiguration) {
                MLVBLiveRoom.sharedInstance(activity).setAppBackground(false);
            }
            isChangingConfiguration = false;
        }

        @Override
        public void onActivityResumed(Activity activity) {

        }

        @Override
        public void onActivityPaused(Activity activity) {

        }

        @Override
        public void onActivityStopped(Activity activity) {
            foregroundActivities--;
            // Acts at zero or below and skips configuration changes. It still needs
            // AppProcessUtils to report the app in the background before it closes the window,
            // marks the room as in the background and calls getLastTimMessage.
            if (foregroundActivities <= 0 && !activity.isChangingConfigurations()) {
                if (AppProcessUtils.isAppInBackground(activity)) {
                    MLVBLiveRoom.sharedInstance(activity).closeWindow();
                    MLVBLiveRoom.sharedInstance(activity).setAppBackground(true);
                    MLVBLiveRoom.sharedInstance(activity).getLastTimMessage();
                }
            }
            isChangingConfiguration = activity.isChangingConfigurations();
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

        }

        @Override
        public void onActivityDestroyed(Activity activity) {

        }
    }

    public static void onCreate(Application application, boolean isDebug) {
        int sdkAppId = isDebug ? SDK_APP_ID_DEBUG : SDK_APP_ID_RELEASE;
        onCreate(application, isDebug, sdkAppId, TCGlobalConfig.LICENCE_URL, TCGlobalConfig.LICENCE_KEY);
    }

    public static void onCreate(Application application, boolean isDebug, String licence_url, String licence_key) {
        int sdkAppId = isDebug ? SDK_APP_ID_DEBUG : SDK_APP_ID_RELEASE;
        onCreate(application, isDebug, sdkAppId, licence_url, licence_key);
    }

    /**
     * Globals are stored before the licence is set so that setLicence later reuses the same URL
     * and key. Each call registers a new listener instance.
     */
    public static void onCreate(Application application, boolean isDebug, int sdkAppId, String licence_url, String licence_key) {
        TCGlobalConfig.SDKAPPID = sdkAppId;
        TCGlobalConfig.LICENCE_URL = licence_url;
        TCGlobalConfig.LICENCE_KEY = licence_key;
        GTCLogger.setIsDebug(isDebug);
        TXLiveBase.getInstance().setLicence(application, licence_url, licence_key);
        application.registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks());
    }

    public static void onCreate(Application application) {
        onCreate(application, false);
    }

    public static void setLicence(Context context) {
        // Registers the licence only when the SDK reports no licence info, using the application
        // context and the values stored by onCreate.
        if (TextUtils.isEmpty(TXLiveBase.getInstance().getLicenceInfo(context))) {
            TXLiveBase.getInstance().setLicence(context.getApplicationContext(), TCGlobalConfig.LICENCE_URL, TCGlobalConfig.LICENCE_KEY);
        }
    }

    public static void setOkHttpClient(OkHttpClient okHttpClient) {
        TCGlobalConfig.setOkHttpClient(okHttpClient);
    }

    public static void setRetrfit(Retrofit retrfit) {
        TCGlobalConfig.setRetrfit(retrfit);
    }
}
