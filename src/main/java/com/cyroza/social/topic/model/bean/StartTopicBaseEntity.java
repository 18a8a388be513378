package com.cyroza.social.topic.model.bean;

import java.io.Serializable;

/**
 * One component of a topic to publish: its type ("text", "image", "item", "shop", "link", "mshop") and text.
 */
public class StartTopicBaseEntity implements Serializable {
    private String type;
    private String text;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
