package com.cyroza.ecmall.zhibobus.liveroom.app;

/**
 * App credentials and type, in the same form TCApplication.onCreate receives them.
 */
public interface ZhiboInfo {
    String getAppKey();

    String getAppSecret();

    int getAppType();
}
