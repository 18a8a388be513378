/*
 * Holds general IM settings in private fields with defaults, using empty strings instead of null
 * for user id, token and server URL.
 */
package com.cyroza.im.config.config;

public class IMGeneralConfig {
    private static final String TAG = "b";
    // 默认开启IM SDK
    private boolean enabled = true;
    // 默认关闭debug模式
    private boolean debug = false;
    // 默认关闭离线推送
    private boolean offline = false;
    // 登录重试次数
    private int retryCount = 0;
    // 用户ID
    private String userId = "";
    private String token = "";

    private String serverUrl = "";


}
