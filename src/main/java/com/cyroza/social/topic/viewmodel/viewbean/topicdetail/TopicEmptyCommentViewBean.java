package com.cyroza.social.topic.viewmodel.viewbean.topicdetail;

/**
 * The comment list's empty row.
 */
public class TopicEmptyCommentViewBean extends TopicBaseViewBean {

    public TopicEmptyCommentViewBean() {
        setType(22);
    }
}
