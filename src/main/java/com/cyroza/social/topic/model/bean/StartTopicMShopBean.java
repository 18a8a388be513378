package com.cyroza.social.topic.model.bean;

/**
 * The user's own shop shown in a topic to publish.
 */
public class StartTopicMShopBean extends StartTopicBaseEntity {
    private long mshopId;

    public long getMshopId() {
        return mshopId;
    }

    public void setMshopId(long mshopId) {
        this.mshopId = mshopId;
    }
}
