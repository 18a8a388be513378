/*
 * Query fields sent as the request's body; fetch sets all six.
 */
package com.cyroza.ecmall.zhibo.beauty.greenscreen.bean;

public class GreenScreenPage {
    public int mode;
    public int app;
    public int biz;
    public int effect;
    public int os;
    /**
     * 是否只获取最新版本
     */
    public int latest;
}
