/*
 * Product entry with a thumbnail image URL, an item id and a normal price description.
 */
package com.cyroza.ecmall.business.cashierdesk.cms.bean.response.template;

public class CmsProductBean {
    public String skuThumbImgUrl;
    public String itemId;
    public String skuPriceDesc;
    public String skuRushBuyPriceDesc;//闪购价
}
