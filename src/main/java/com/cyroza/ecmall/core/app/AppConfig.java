package com.cyroza.ecmall.core.app;

/**
 * Build and environment switches of the mall modules, set by the app at start.
 */
public class AppConfig {
    /** Debug build: logs, debug screens and test hooks are on. */
    public static boolean isDebug;
    public static boolean debug;
    public static boolean DEBUG;
    public static boolean debugMode;
    public static boolean isDebugMode;
    public static boolean debugEnabled;
    /** Pointed at a test environment instead of production. */
    public static boolean debugEnv;
    public static boolean isDebugEnv;
    public static boolean isTestEnv;
    public static boolean useTestDomains;
    /** The environment is given by IP address (see GlobalApplication.currentIp). */
    public static boolean useIpEnv;
    public static boolean ipCheckEnabled;
    public static boolean whiteHostEnabled = true;
    public static boolean whitelistDisabled;
    public static boolean tabLongClickEnabled;
    public static boolean supportNoCache;
    public static boolean isChannelCacheEnabled = true;
    public static String SERVER_URL = AppConfig2.SERVER_URL;
    public static String URL_WAP_SERVER = AppConfig2.URL_WAP_SERVER;
    public static String wxAppId = "";

    private AppConfig() {
    }
}
