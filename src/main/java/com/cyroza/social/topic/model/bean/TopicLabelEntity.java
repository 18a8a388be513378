/*
 * A topic label as a labelId and labelName pair. Both the label search answer and the answer to a
 * label made carry it.
 */
package com.cyroza.social.topic.model.bean;

/**
 * A topic's label.
 */
public class TopicLabelEntity {
    private String labelId;
    private String labelName;

    public String getLabelId() {
        return labelId;
    }

    public void setLabelId(String labelId) {
        this.labelId = labelId;
    }

    public void setLabelName(String labelName) {
        this.labelName = labelName;
    }

    public String getLabelName() {
        return labelName;
    }
}
