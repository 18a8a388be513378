/*
 * Plain holder pairing sprite image URLs with the WebVTT file that maps video times onto those
 * images; toString prints both fields.
 */
package com.cyroza.ecmall.zhibo.liteav.lvb.liveroom.ui.bean;

import java.util.List;

public class TCPlayImageSpriteInfo {

    public List<String> imageUrls;    // 雪碧图url
    public String webVttUrl;             // webvtt文件地址，描述了视频中时间和雪碧图的对应关系

    @Override
    public String toString() {
        return "TCPlayImageSpriteInfo{" +
                "imageUrls=" + imageUrls +
                ", webVttUrl='" + webVttUrl + '\'' +
                '}';
    }
}
