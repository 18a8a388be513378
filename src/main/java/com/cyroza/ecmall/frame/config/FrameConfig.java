package com.cyroza.ecmall.frame.config;

/**
 * Process-wide switches of the frame's HTTP layer: whether URLs are upgraded to https
 * (HttpsRedirectInterceptor, HttpsTask) and whether the app runs as a release build (LoginManager).
 * All off by default, so URLs are sent as configured.
 */
public class FrameConfig {
    public static boolean release;
    public static boolean testMode;
    public static boolean useTestUrl;
    public static boolean forceHttp;
    public static boolean httpsEnabled;
    public static boolean httpsDisabled;
    public static boolean useHttpsConfig;
}
