/*
 * One ranked or rush-buy product with sku identity, a price bean, a member tag and price text;
 * CmsRankInfo and CmsRushBuyBean both hold lists of it.
 */
package com.cyroza.ecmall.shelveswidget.cms.bean.response.template;

import com.cyroza.ecmall.core.hybrid.bean.AbsHybridPlugin;
import com.cyroza.ecmall.shelveswidget.cms.bean.CmsPriceBean;

/**
 * 排行榜
 *
 */
public class CmsProductBean extends AbsHybridPlugin {
    public String itemId; //对应CMS商品url
    public CmsMemberTagInfo memberTagInfo; //会员标识
    public CmsPriceBean priceBean;
    public String productId;
    public String rushBuyState;
    public String shopId;
    public String skuId;
    public String skuName;
    public String skuNo;
    public String skuPriceDesc; //价格描述
    public String skuRushBuyPriceDesc; //团购价，当上面的价格失效时用这个。
    public String skuThumbImgUrl;

}
