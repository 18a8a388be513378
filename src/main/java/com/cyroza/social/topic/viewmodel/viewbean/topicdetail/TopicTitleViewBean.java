/*
 * Holds a topic's title line: a styled title, three marker flags, preview text and a publish time
 * string, with type code 4 set at construction. The time is kept as finished text, so any
 * formatting must happen before setTopicPublishTime is called.
 */
package com.cyroza.social.topic.viewmodel.viewbean.topicdetail;

import android.text.Spannable;

/**
 * The topic's title with its marks (interview, top, best), views and date.
 */
public class TopicTitleViewBean extends TopicBaseViewBean {
    private Spannable titleName;
    /**
     * The interview, top and best flags each default to false, and nothing here makes them
     * exclusive, so any combination can be set.
     */
    private boolean interview;
    private boolean top;
    private boolean best;
    private String previewText;
    private String topicPublishTime;

    public TopicTitleViewBean() {
        setType(4);
    }

    public Spannable getTitleName() {
        return titleName;
    }

    public void setTitleName(Spannable titleName) {
        this.titleName = titleName;
    }

    public boolean isInterview() {
        return interview;
    }

    public void setInterview(boolean interview) {
        this.interview = interview;
    }

    public boolean isTop() {
        return top;
    }

    public void setTop(boolean top) {
        this.top = top;
    }

    public boolean isBest() {
        return best;
    }

    public void setBest(boolean best) {
        this.best = best;
    }

    public String getPreviewText() {
        return previewText;
    }

    public void setPreviewText(String previewText) {
        this.previewText = previewText;
    }

    public String getTopicPublishTime() {
        return topicPublishTime;
    }

    public void setTopicPublishTime(String topicPublishTime) {
        this.topicPublishTime = topicPublishTime;
    }
}
