package com.cyroza.smart.base;

/**
 * The live-room requests' identity: the app id and client id that ParamsInterceptor sends and
 * signs for requests made "live".
 */
public class EnvConfigLive {
    public static int APP_ID;
    public static int clientId = 11;
    public static String appSecret = "";

    private EnvConfigLive() {
    }
}
