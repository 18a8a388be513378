/*
 * A Serializable bean holding what a goods card in the call shows and where it leads. Price,
 * counts and ids are kept as strings exactly as given. Nothing here checks them or converts one
 * into another. Serializing it also needs the promotion list and its PromotionTagData elements to
 * be serializable.
 */
package com.cyroza.rtc.model;

import java.io.Serializable;
import java.util.List;

/**
 * A goods card shown in the call: the product, its price, rank and promotion labels.
 */
public class GoodsInfo implements Serializable {
    private String title;
    private String topTitle;
    private String content;
    private String imageUrl;
    /**
     * Price is shown as given; no arithmetic is done on it here.
     */
    private String price;
    /**
     * skuNo and skuId are separate fields and are never derived from each other here.
     */
    private String skuNo;
    private String schemeUrl;
    /**
     * schemeUrl and extra are passed through unchanged.
     */
    private String extra;
    /**
     * A count kept as text; callers parse it if they need a number.
     */
    private String appraiseNum;
    private String rankLabel;
    private String rankText;
    /**
     * May be null when never set.
     */
    private List<PromotionTagData> promotionLabels;
    private String skuId;
    private String storeId;
    private String goodsNum;

    public String getTitle() {
        return title;
    }

    public void setTopTitle(String topTitle) {
        this.topTitle = topTitle;
    }

    public String getContent() {
        return content;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getPrice() {
        return price;
    }

    public String getSkuNo() {
        return skuNo;
    }

    public String getSchemeUrl() {
        return schemeUrl;
    }

    public String getExtra() {
        return extra;
    }

    public String getAppraiseNum() {
        return appraiseNum;
    }

    public String getRankLabel() {
        return rankLabel;
    }

    public String getRankText() {
        return rankText;
    }

    /**
     * The same List object the setter received, so a caller's change shows in this card.
     */
    public List<PromotionTagData> getPromotionLabels() {
        return promotionLabels;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setSkuNo(String skuNo) {
        this.skuNo = skuNo;
    }

    public void setSchemeUrl(String schemeUrl) {
        this.schemeUrl = schemeUrl;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setAppraiseNum(String appraiseNum) {
        this.appraiseNum = appraiseNum;
    }

    public void setRankLabel(String rankLabel) {
        this.rankLabel = rankLabel;
    }

    public void setRankText(String rankText) {
        this.rankText = rankText;
    }

    /**
     * Stores the list without copying it.
     */
    public void setPromotionLabels(List<PromotionTagData> promotionLabels) {
        this.promotionLabels = promotionLabels;
    }

    /**
     * skuId, storeId and goodsNum have their setters before their getters; each pair only stores
     * and returns the field.
     */
    public void setSkuId(String skuId) {
        this.skuId = skuId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public void setGoodsNum(String goodsNum) {
        this.goodsNum = goodsNum;
    }

    public String getSkuId() {
        return skuId;
    }

    public String getStoreId() {
        return storeId;
    }

    /**
     * Returned as given; it is not checked to be a number.
     */
    public String getGoodsNum() {
        return goodsNum;
    }
}
