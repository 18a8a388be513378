package com.cyroza.social.topic.viewmodel.viewbean.topicdetail;

/**
 * The blank row at the end of the detail.
 */
public class TopicBottomBlankViewBean extends TopicBaseViewBean {

    public TopicBottomBlankViewBean() {
        setType(24);
    }
}
