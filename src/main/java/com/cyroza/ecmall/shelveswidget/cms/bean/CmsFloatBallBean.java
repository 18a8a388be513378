package com.cyroza.ecmall.shelveswidget.cms.bean;

import com.cyroza.ecmall.core.hybrid.bean.AbsHybridPlugin;

/**
 * Floating ball ad data; both status flags start false until code sets them.
 */
public class CmsFloatBallBean extends AbsHybridPlugin {
    public String itemId;
    public String keyProms;
    public int promsType;
    public String imageUrl;
    public String clickUrl;
    public String impressionUrl;
    public String logLoadTimeUrl;
    public boolean isAdExposure = false; // 记录广告曝光
    public boolean adLoadFail = false; // 是否加载失败
}
