/*
 * Adds an optional block carrying a page address to the common BaiTiao response.
 */
package com.megvii.gomelivenesslib.gome.bean;

/**
 * 白条确认支付的应答，成功时可带活动页地址
 */
public class BaiTiaoPayForResponse extends BaiTiaoResponse {
    public ActivityInfo activityInfo;

    public static class ActivityInfo {
        public String address;
    }
}
