/*
 * Holds the string values of the login handoff: the target app's package, the scheme, host and
 * path of the login URI, the query keys sent with it, and the keys and code values of a login
 * result. The fields are public static and not final, so any code can reassign them.
 */
package com.cyroza.ecmall.login.auth.launch;

public class AuthConstants {
    public static String appPackage = "com.cyroza.eshopnew";
    public static String scheme = "gomeplusapp";
    public static String host = "m.mall.example";
    public static String loginPath = "loginauth.html";
    public static String paramAppId = "ai";
    public static String paramRandomKey = "rk";
    public static String paramDigest = "dm";
    public static String paramToken = "ta";
    public static String paramAppName = "an";
    public static String paramPackageName = "packageName";
    public static String paramCallback = "cb";
    public static String paramVersion = "v";
    public static String mobileHost = "m.mall.example";
    public static String resultAction = "sdkloginresult";
    public static String appIdKey = "ai";
    public static String tokenKey = "ta";
    public static String codeKey = "c";
    public static String argKey = "ar";
    public static String errorKey = "es";
    public static String codeOk = "200";
    public static String codeNotInstalled = "2001";
    public static String codeNotSupported = "2003";
}
