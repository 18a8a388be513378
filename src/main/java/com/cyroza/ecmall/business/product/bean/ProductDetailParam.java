/*
 * Holds what is needed to open a product detail page as plain public fields, with no checks or
 * logic. A field the caller leaves unset keeps the Java default, so text fields are null, flags
 * false and fromSource 0.
 */
package com.cyroza.ecmall.business.product.bean;

/**
 * 打开商品详情所需的参数
 */
public class ProductDetailParam {
    public String goodsNo;
    public String skuId;
    public String mid;
    public String prePageName;
    public String intcmp;
    public boolean isPresell;
    public String modelId;
    public String activityId;
    public String kid;
    public String storeId;
    public int fromSource;
    public String guideNum;
    public String shopId;
    public String uid;
    public boolean isFromMShop;
    public boolean isPresent;
    public String saleStatus;
    public String itemFlag;
    public String mShopSource;
    public String reserveId;
    public String productDetailUrl;
    /** Greater than 0 to get the detail page's result back. */
    public int requestCode;
}
