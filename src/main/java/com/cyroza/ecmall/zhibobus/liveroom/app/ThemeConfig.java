/*
 * Supplies a default image resource id and a ZhuBoDimensionProvider from the host.
 */
package com.cyroza.ecmall.zhibobus.liveroom.app;

import com.cyroza.ecmall.zhibobus.zhubo.ZhuBoDimensionProvider;

public interface ThemeConfig {
    int getDefaultImageRes();

    ZhuBoDimensionProvider getResourceProvider();
}
