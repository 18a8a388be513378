/*
 * Holds one goods element of a topic as plain fields with getters and setters, adding the shop,
 * store, share and price details to what TopicElementBean carries; nothing is checked, parsed or
 * derived when a value is set.
 */
package com.cyroza.social.business.bean;

import com.cyroza.ecmall.business.circletopic.topicproduct.TopicElementBean;

/**
 * Goods element of a topic: the goods, its shop and store, the share kid, and what the list shows.
 */
public class TopicProductBeanN extends TopicElementBean {
    /**
     * idShop as a String and shopId as a long are kept apart, so setting one never changes the
     * other and a reader must pick the one that was filled.
     */
    private String idShop;
    private long shopId;
    private String storeId;
    private String kid;
    private String skuId;
    private String productName;
    /**
     * Price and rebate stay strings exactly as set, so any number format or currency sign is the
     * caller's to handle.
     */
    private String productPrice;
    private String productRebate;
    private String productUrl;
    /**
     * Held as a bare int; this class checks no range of values and attaches no meaning to them.
     */
    private int rebateType;
    private String mId;

    public String getIdShop() {
        return idShop;
    }

    public void setIdShop(String idShop) {
        this.idShop = idShop;
    }

    /**
     * The setter and getter keep the lower-case m after set and get; the getter sits last in the
     * class.
     */
    public void setmId(String mId) {
        this.mId = mId;
    }

    public long getShopId() {
        return shopId;
    }

    public void setShopId(long shopId) {
        this.shopId = shopId;
    }

    public String getStoreId() {
        return storeId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public String getKid() {
        return kid;
    }

    public void setKid(String kid) {
        this.kid = kid;
    }

    public String getSkuId() {
        return skuId;
    }

    public void setSkuId(String skuId) {
        this.skuId = skuId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductPrice() {
        return productPrice;
    }

    public void setProductPrice(String productPrice) {
        this.productPrice = productPrice;
    }

    public String getProductRebate() {
        return productRebate;
    }

    public void setProductRebate(String productRebate) {
        this.productRebate = productRebate;
    }

    public int getRebateType() {
        return rebateType;
    }

    public void setRebateType(int rebateType) {
        this.rebateType = rebateType;
    }

    public String getProductUrl() {
        return productUrl;
    }

    public void setProductUrl(String productUrl) {
        this.productUrl = productUrl;
    }

    public String getmId() {
        return mId;
    }
}
