/*
 * Supplies the live SDK's licence key, licence URL and app id.
 */
package com.cyroza.ecmall.zhibobus.liveroom.app;

public interface ZhuBoInfo {
    String getLicenseKey();

    String getLicenseUrl();

    int getSdkAppId();
}
