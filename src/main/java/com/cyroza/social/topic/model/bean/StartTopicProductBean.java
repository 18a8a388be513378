/*
 * Adds goods fields to the base component's type and text. An object of this class goes into the
 * components list of a topic to publish, next to the other component beans.
 */
package com.cyroza.social.topic.model.bean;

/**
 * Goods shown in a topic to publish.
 */
public class StartTopicProductBean extends StartTopicBaseEntity {
    private String id;
    private String outProductId;
    /**
     * A primitive long, so an unset shop reads as 0.
     */
    private long shopId;
    /**
     * The ids here are strings with no format check; any value, null included, is stored as given.
     */
    private String kid;
    private String skuId;
    private String stid;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getOutProductId() {
        return outProductId;
    }

    public void setOutProductId(String outProductId) {
        this.outProductId = outProductId;
    }

    public long getShopId() {
        return shopId;
    }

    public void setShopId(long shopId) {
        this.shopId = shopId;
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

    public String getStid() {
        return stid;
    }

    public void setStid(String stid) {
        this.stid = stid;
    }
}
