/*
 * Holds one product's identifiers, display fields and pricing, tagged with type code 8 at
 * construction. Identifiers (product, SKU, shop) and the three price fields are strings, so no
 * parsing or formatting happens here and the view side gets them exactly as set. Every setter only
 * stores its value, and nothing checks that productId, skuId and shopId belong together.
 */
package com.cyroza.social.topic.viewmodel.viewbean.topicdetail;

/**
 * Goods in the topic or in a reply: name, picture, price (and its kind), rebate, where it opens.
 */
public class TopicProductViewBean extends TopicBaseViewBean {
    private String productId;
    private String skuId;
    private String shopId;
    private String productName;
    private String productPicUrl;
    /**
     * Price text is stored as given, null or empty included, so any currency sign or decimal
     * format must already be in the string the caller passes.
     */
    private String productPrice;
    private String productPriceType;
    private String rebatePrice;
    /**
     * businessType starts at 0 and reply at false, so a builder that skips either setter leaves
     * these defaults in place.
     */
    private int businessType;
    private boolean reply;
    private String scheme;

    public TopicProductViewBean() {
        setType(8);
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getSkuId() {
        return skuId;
    }

    public void setSkuId(String skuId) {
        this.skuId = skuId;
    }

    public String getShopId() {
        return shopId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductPicUrl() {
        return productPicUrl;
    }

    public void setProductPicUrl(String productPicUrl) {
        this.productPicUrl = productPicUrl;
    }

    public String getProductPrice() {
        return productPrice;
    }

    public void setProductPrice(String productPrice) {
        this.productPrice = productPrice;
    }

    public String getProductPriceType() {
        return productPriceType;
    }

    public void setProductPriceType(String productPriceType) {
        this.productPriceType = productPriceType;
    }

    public String getRebatePrice() {
        return rebatePrice;
    }

    public void setRebatePrice(String rebatePrice) {
        this.rebatePrice = rebatePrice;
    }

    public int getBusinessType() {
        return businessType;
    }

    public void setBusinessType(int businessType) {
        this.businessType = businessType;
    }

    public boolean isReply() {
        return reply;
    }

    public void setReply(boolean reply) {
        this.reply = reply;
    }

    public String getScheme() {
        return scheme;
    }

    public void setScheme(String scheme) {
        this.scheme = scheme;
    }
}
