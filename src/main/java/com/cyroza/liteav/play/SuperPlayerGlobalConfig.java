/*
 * Keeps process-wide player settings in a lazily created singleton whose public fields callers
 * read and overwrite directly. It also holds a Retrofit instance that is set from outside.
 * getBaseUrl picks a server base URL from an environment string, and a system property can
 * override that choice.
 */
package com.cyroza.liteav.play;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Retrofit;

public class SuperPlayerGlobalConfig {

    private static SuperPlayerGlobalConfig instance;


    /**
     * 域名管理
     */
    public Map<String, String[]> hostMap = new HashMap<>();

    /**
     * 是否开启悬浮窗播放
     */
    public boolean enabled = true;
    /**
     * 窗口播放相对屏幕的位置以及宽高
     * 宽高为像素为单位
     * 默认在屏幕的左上角
     */
    public TXRect playerRect =
            new TXRect(0, 0, 810, 540);

    /**
     * 是否支持全屏播放
     * 默认为true，支持全屏
     */
    public boolean fullScreenEnabled = true;
    /**
     * 小屏幕显示模式
     */
    public int displayMode = 1;

    /**
     * 重播次数
     */
    public int retryCount = 5;

    public String timeshiftHost = "liteavapp.timeshift.qcloud.com";
    //Retrofit
    private Retrofit retrofit;

    /**
     * Window rectangle in pixels; the no-argument constructor leaves all four fields at 0.
     */
    public static final class TXRect {
        public TXRect() {
        }

        public TXRect(int x, int y, int width, int height) {
            this.x = x;
            this.y = y;
            this.width = width;
            this.height = height;
        }

        public int x;
        public int y;
        public int width;
        public int height;

    }

    /**
     * Private, so instances come only from getInstance.
     */
    private SuperPlayerGlobalConfig() {


    }

    public static SuperPlayerGlobalConfig getInstance() {
        if (instance == null) {
            instance = new SuperPlayerGlobalConfig();
        }
        return instance;
    }

    public void setRetrofit(Retrofit retrofit) {
        this.retrofit = retrofit;
    }

    public Retrofit getRetrofit() {
        return this.retrofit;
    }

    public String getBaseUrl(boolean isDisEnv, String superEnv) {
        String baseUrl = "https://prod.example/app/";
        if (isDisEnv) {
            String[] arr = superEnv.split("-", 2);
            if ("PRD".equals(arr[0])) {//正式环境
                baseUrl = "https://prod.example/app/";
            } else if ("PRE".equals(arr[0])) {//预发环境
                baseUrl = "http://pre.example/app/";
            } else if ("CMS".equals(arr[0]) && arr.length > 1) {//内网环境
                baseUrl = arr[1];
            } else {//测试环境
                baseUrl = "http://uat.example/app/";
            }
        }
        // A stand-in server on this machine: the host sets -Dstaff.baseUrl=http://127.0.0.1:<port>/
        String localBaseUrl = System.getProperty("staff.baseUrl");
        if (localBaseUrl != null && !localBaseUrl.isEmpty()) {
            baseUrl = localBaseUrl + "app/";
        }
        return baseUrl;
    }
}
