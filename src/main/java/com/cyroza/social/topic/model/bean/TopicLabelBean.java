/*
 * A label chosen for a topic being published, as an id and a name. It is Serializable with only
 * String fields, so it can be written out whole.
 */
package com.cyroza.social.topic.model.bean;

import java.io.Serializable;

/**
 * A label given to a topic to publish.
 */
public class TopicLabelBean implements Serializable {
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
