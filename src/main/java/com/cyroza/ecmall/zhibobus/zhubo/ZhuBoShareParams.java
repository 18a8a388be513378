/*
 * Plain holder for share settings; enabled is false until it is set.
 */
package com.cyroza.ecmall.zhibobus.zhubo;

/**
 *
 *
 * 分享参数
 */

public class ZhuBoShareParams {
    public boolean enabled;
    public String title;
    public String content;
    public String imageUrl;
    public String linkUrl;
}
