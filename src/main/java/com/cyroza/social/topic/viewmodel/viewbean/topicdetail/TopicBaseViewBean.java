package com.cyroza.social.topic.viewmodel.viewbean.topicdetail;

/**
 * A row of the topic detail and of its comment list: its type is the row's view type (the adapters'
 * holder for it), its id the topic's (or the element's).
 */
public class TopicBaseViewBean {
    private int type;
    private String id;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
