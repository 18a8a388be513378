/*
 * Collects the fields of a new reply to a topic through setters only; it has no getters. Besides
 * topicId, content and replyType, it can carry pictures, an item with its skuId, a shop, and kid,
 * mid and stid.
 */
package com.cyroza.social.topic.model.bean;

/**
 * A reply to a topic (ext/social/topicReply).
 */
public class TopicReplyRequestBody {
    private String topicId;
    private String content;
    /**
     * replyType is a primitive int, so it reads 0 when never set, while every unset String field
     * stays null.
     */
    private int replyType;
    private String[] pics;
    private String itemId;
    private String skuId;
    private String shopId;
    private String kid;
    private String mid;
    private String stid;

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setReplyType(int replyType) {
        this.replyType = replyType;
    }

    public void setPics(String[] pics) {
        this.pics = pics;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public void setSkuId(String skuId) {
        this.skuId = skuId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public void setKid(String kid) {
        this.kid = kid;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public void setStid(String stid) {
        this.stid = stid;
    }
}
