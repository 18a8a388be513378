package com.cyroza.ecmall.zhibobus.zhubo;

/**
 * 作为参数使用：the goods pool provider hands the pool's title back through it.
 */
public interface ZhuBoMarker {

    void showTitleInfo(String title, String content, boolean goodsPoolIsShow);
}
