package com.cyroza.social.topic.model.bean;

/**
 * A shop shown in a topic to publish.
 */
public class StartTopicShopBean extends StartTopicBaseEntity {
    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
