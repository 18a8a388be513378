package com.cyroza.social.topic.model.bean;

/**
 * A topic's label.
 */
public class TopicLabelEntity {
    private String labelName;

    public String getLabelName() {
        return labelName;
    }
}
