package com.cyroza.social.topic.viewmodel.event;

/**
 * A tap on a reply's more entry: the comments screen loads its sub-replies after preRecodeTime.
 */
public class GetMoreCommentEvent {
    private final String replyId;
    private final long preRecodeTime;

    public GetMoreCommentEvent(String replyId, long preRecodeTime) {
        this.replyId = replyId;
        this.preRecodeTime = preRecodeTime;
    }

    public String getReplyId() {
        return replyId;
    }

    public long getPreRecodeTime() {
        return preRecodeTime;
    }
}
