package com.cyroza.social.topic.viewmodel.event;

/**
 * A tap on a sub-reply's delete: the comments screen deletes it from its reply.
 */
public class DeleteTopicSubReplyEvent {
    private final String topicReplyId;
    private final String commentId;

    public DeleteTopicSubReplyEvent(String topicReplyId, String commentId) {
        this.topicReplyId = topicReplyId;
        this.commentId = commentId;
    }

    public String getTopicReplyId() {
        return topicReplyId;
    }

    public String getCommentId() {
        return commentId;
    }
}
