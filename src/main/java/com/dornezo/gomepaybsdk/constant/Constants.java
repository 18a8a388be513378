package com.dornezo.gomepaybsdk.constant;

/**
 * 收银台 SDK 的常量：生产/测试环境，签到信息（tid、tkey）所存的偏好文件，以及当前签到信息
 */
public class Constants {
    /** true for the production gateway, whose sign-in is kept in cacheName; test keeps it in prefsName. */
    public static boolean isOnline = true;
    public static final String cacheName = "gomepay_b_sdk_cache";
    public static final String prefsName = "gomepay_b_sdk_prefs_test";
    /** tid of the last sign-in, sent with each gateway request. */
    public static String userAccount;
    /** tkey of the last sign-in. */
    public static String userToken;
}
