package com.cyroza.ecmall.zhibobus.zhubo;

/**
 * 标记接口，作为参数使用
 */
public interface ZhuBoMarker {

}
