/*
 * Static holder of the API base URL and app credentials. setEnv switches serverUrl by environment,
 * and the other fields start unset or at fixed values.
 */
package com.cyroza.smart.base;

/**
 * 主要存放API接口访问参数和设备相关参数
 */
public class EnvConfig {
    public static String serverUrl = "http://10.115.1.101:8083/meeting-control/";
    public static String scn;
    public static String userSig;
    public static int APP_ID;
    public static int SERVER_APP_ID;
    public static String appSecret;

    public static int clientId = 11;

    private EnvConfig() {
    }

    /**
     * Only serverUrl changes, and an environment without a case leaves it as it was.
     * RetrofitManager copies serverUrl into its BASE_URL once when that class loads, so later
     * changes reach requests only through RetrofitManager.init(baseUrl).
     */
    public static void setEnv(SystemFramework.Environment env) {
        switch (env) {
            case ENV_200:
                serverUrl = "http://10.115.1.101:8083/meeting-control/";
                break;
            case ENV_500:
                serverUrl = "https://openapi500.example:443/";
                break;
            case ENV_800:
                serverUrl = "https://app.example:443/";
                break;

        }
    }
}
