package com.cyroza.social.topic.viewmodel.event;

/**
 * A tap on a reply or a sub-reply: the comments screen opens the reply box to answer it (commentId empty for a reply).
 */
public class SecondReplyBoardEvent {
    private final String topicId;
    private final String replyId;
    private final String commentId;
    private final String nickname;

    public SecondReplyBoardEvent(String topicId, String replyId, String commentId, String nickname) {
        this.topicId = topicId;
        this.replyId = replyId;
        this.commentId = commentId;
        this.nickname = nickname;
    }

    public String getTopicId() {
        return topicId;
    }

    public String getReplyId() {
        return replyId;
    }

    public String getCommentId() {
        return commentId;
    }

    public String getNickname() {
        return nickname;
    }
}
