/*
 * Holds a shop's id, name, icon URL and level icon URL as strings, each null until its setter
 * runs; the constructor tags the bean with type code 11 through the inherited setType.
 */
package com.cyroza.social.topic.viewmodel.viewbean.topicdetail;

/**
 * A shop in the topic.
 */
public class TopicShopViewBean extends TopicBaseViewBean {
    private String shopId;
    private String shopName;
    private String shopIconUrl;
    /**
     * A separate URL from the shop icon, so either can be set or left null on its own.
     */
    private String shopLevelIconUrl;

    public TopicShopViewBean() {
        setType(11);
    }

    public String getShopId() {
        return shopId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public String getShopIconUrl() {
        return shopIconUrl;
    }

    public void setShopIconUrl(String shopIconUrl) {
        this.shopIconUrl = shopIconUrl;
    }

    public String getShopLevelIconUrl() {
        return shopLevelIconUrl;
    }

    public void setShopLevelIconUrl(String shopLevelIconUrl) {
        this.shopLevelIconUrl = shopLevelIconUrl;
    }
}
