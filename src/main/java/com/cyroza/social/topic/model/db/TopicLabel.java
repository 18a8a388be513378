package com.cyroza.social.topic.model.db;

import io.realm.RealmObject;

/**
 * A label searched in the topic label search, kept with its time (the newest shown first).
 */
public class TopicLabel extends RealmObject {
    private String labelId;
    private String labelName;
    private long labelSearchTime;

    public String getLabelId() {
        return labelId;
    }

    public void setLabelId(String labelId) {
        this.labelId = labelId;
    }

    public String getLabelName() {
        return labelName;
    }

    public void setLabelName(String labelName) {
        this.labelName = labelName;
    }

    public long getLabelSearchTime() {
        return labelSearchTime;
    }

    public void setLabelSearchTime(long labelSearchTime) {
        this.labelSearchTime = labelSearchTime;
    }
}
