package com.cyroza.ecmall.business.product.bean;

import com.cyroza.ecmall.core.hybrid.bean.AbsHybridPlugin;

/**
 * A CMS floor's item that opens as a hybrid plugin, named by its promotion.
 */
public class CmsFloorItem extends AbsHybridPlugin {
    public String promsName;
}
