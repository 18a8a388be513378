package com.cyroza.ecmall.business.circletopic.topicproduct;

import java.io.Serializable;

/**
 * An element of a topic (a picture, a product, a shop): the base of the elements' beans; one made
 * from a link carries the link and its kind.
 */
public class TopicElementBean implements Serializable {
    private String url;
    private int type;

    public TopicElementBean() {
    }

    public TopicElementBean(String url, int type) {
        this.url = url;
        this.type = type;
    }
}
