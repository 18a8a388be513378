package com.cyroza.social.topic.viewmodel.event;

/**
 * A tap on a reply's delete: the comments screen deletes that reply.
 */
public class DeleteTopicReplyEvent {
    private final String topicReplyId;

    public DeleteTopicReplyEvent(String topicReplyId) {
        this.topicReplyId = topicReplyId;
    }

    public String getTopicReplyId() {
        return topicReplyId;
    }
}
