/*
 * Holds one styled text block as a Spannable under type code 5; the content is stored as passed,
 * spans included, without copying.
 */
package com.cyroza.social.topic.viewmodel.viewbean.topicdetail;

import android.text.Spannable;

/**
 * A text block of the topic.
 */
public class TopicTextViewBean extends TopicBaseViewBean {
    private Spannable content;

    public TopicTextViewBean() {
        setType(5);
    }

    public Spannable getContent() {
        return content;
    }

    public void setContent(Spannable content) {
        this.content = content;
    }
}
