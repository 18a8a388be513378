package com.cyroza.social.topic.model.bean;

/**
 * A label that the user makes for his topic (ext/social/customLabel).
 */
public class TopicLabelAddBean {
    private final String labelName;

    public TopicLabelAddBean(String labelName) {
        this.labelName = labelName;
    }
}
