package com.prirora.dalmevan.ad.view;

import androidx.annotation.Nullable;

import com.prirora.dalmevan.ad.bean.AdBean;

/**
 * Description: 广告位基类
 */
public interface BaseAdView {

    /**
     * 发送广告曝光
     */
    void exposure();

    /**
     * 获取广告位信息
     */
    @Nullable
    AdBean getAdBean();

}
