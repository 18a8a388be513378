/*
 * Single access point for the injected pieces: ZhuBoInfo, text provider, host callback, goods pool
 * provider and init callback.
 */
package com.cyroza.ecmall.zhibobus.zhubo;

import com.cyroza.ecmall.zhibobus.liveroom.app.ZhuBoInfo;

/**
 *
 *
 * 获取注入
 */

public interface ZhuBoServiceFactory {

    ZhuBoInfo getZhuBoInfo();

    ZhuBoTextProvider getTextProvider();

    ZhuBoHostCallback getHostCallback();

    ZhuBoGoodsPoolProvider getGoodsPoolProvider();

    ZhuBoInitCallback getInitCallback();
}
