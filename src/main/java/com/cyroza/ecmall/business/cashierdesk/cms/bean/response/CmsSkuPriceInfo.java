/*
 * Display price text for one SKU, its type, original price and IDs.
 */
package com.cyroza.ecmall.business.cashierdesk.cms.bean.response;

public class CmsSkuPriceInfo {
    public String priceDesc; //价格
    public String priceType;
    public String orgPriceDesc;
    public String skuId;//商品Id
    public String skuNo;//商品No
}
