package com.cyroza.social.topic.viewmodel.viewbean.topicdetail;

/**
 * The line between two replies.
 */
public class TopicDividerViewBean extends TopicBaseViewBean {

    public TopicDividerViewBean() {
        setType(0);
    }
}
