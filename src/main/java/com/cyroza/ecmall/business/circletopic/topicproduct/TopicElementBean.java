package com.cyroza.ecmall.business.circletopic.topicproduct;

import java.io.Serializable;

/**
 * An element of a topic (a picture, a product, a shop): the base of the elements' beans; one made
 * from a link carries the link and its kind; each has an id, and on the topic publisher the text
 * typed under it and whether its text box has the focus.
 */
public class TopicElementBean implements Serializable {
    private String url;
    private int type;
    private String id;
    private boolean focus;
    private String inputText;

    public TopicElementBean() {
    }

    public TopicElementBean(String url, int type) {
        this.url = url;
        this.type = type;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public boolean isFocus() {
        return focus;
    }

    public void setFocus(boolean focus) {
        this.focus = focus;
    }

    public String getInputText() {
        return inputText;
    }

    public void setInputText(String inputText) {
        this.inputText = inputText;
    }

    public String getUrl() {
        return url;
    }

    public int getType() {
        return type;
    }
}
