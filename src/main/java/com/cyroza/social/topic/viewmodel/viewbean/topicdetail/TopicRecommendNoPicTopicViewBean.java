/*
 * Holds a recommended topic's id, styled name, preview text and scheme, with type code 15 set at
 * construction. It has the same fields as the pictured variant except picUrl, and keeps each value
 * as passed.
 */
package com.cyroza.social.topic.viewmodel.viewbean.topicdetail;

import android.text.Spannable;

/**
 * A recommended topic without a picture.
 */
public class TopicRecommendNoPicTopicViewBean extends TopicBaseViewBean {
    private String topicId;
    /**
     * A Spannable, so spans the caller put on the name stay attached; the object is stored, not
     * copied.
     */
    private Spannable topicName;
    private String previewText;
    private String scheme;
    private boolean last;

    public TopicRecommendNoPicTopicViewBean() {
        setType(15);
    }

    public String getTopicId() {
        return topicId;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }

    public Spannable getTopicName() {
        return topicName;
    }

    public void setTopicName(Spannable topicName) {
        this.topicName = topicName;
    }

    public String getPreviewText() {
        return previewText;
    }

    public void setPreviewText(String previewText) {
        this.previewText = previewText;
    }

    public String getScheme() {
        return scheme;
    }

    public void setScheme(String scheme) {
        this.scheme = scheme;
    }

    public boolean isLast() {
        return last;
    }

    public void setLast(boolean last) {
        this.last = last;
    }
}
