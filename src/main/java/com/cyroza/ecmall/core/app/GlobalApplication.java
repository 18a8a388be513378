package com.cyroza.ecmall.core.app;

import android.app.Application;

import com.cyroza.ecmall.core.util.WapWhitelist;

/**
 * State that the mall modules share across the app: the running application, the server
 * environment chosen at start ("PRD-<url>", "UAT-<url>"...), and the launch and web settings.
 */
public class GlobalApplication extends Application {
    public static GlobalApplication mDemoApp;
    /** The environment and its server, as "<env>-<url>". */
    public static String currentIp = "";
    /** Whether the launch screen has run in this process. */
    public static boolean isLanch;
    /** Whether the app may make its folders on external storage without asking. */
    public static boolean canCreateDir;
    public static boolean isSupportedHttp = true;
    /** "Y" when the quick (one-tap) login is offered. */
    public static String isQuickLogin = "N";
    /** The scheme that leads back to the app whose ad opened this one. */
    public static String mThirdAdBackScheme;
    public static WapWhitelist whitelist;

    /** The app's application (AppBuss, under AppStaff) is this one; mDemoApp names it from its creation. */
    public GlobalApplication() {
        mDemoApp = this;
    }

    /** The key under which the app reports to the server, made again (as at first start). */
    public void initAppKey() {
        getSharedPreferences("app_key", MODE_PRIVATE).edit()
                .putString("app_key", java.util.UUID.randomUUID().toString()).apply();
    }
}
