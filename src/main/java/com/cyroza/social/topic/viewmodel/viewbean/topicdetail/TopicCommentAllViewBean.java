package com.cyroza.social.topic.viewmodel.viewbean.topicdetail;

/**
 * The link to all of the topic's comments.
 */
public class TopicCommentAllViewBean extends TopicBaseViewBean {

    public TopicCommentAllViewBean() {
        setType(21);
    }
}
