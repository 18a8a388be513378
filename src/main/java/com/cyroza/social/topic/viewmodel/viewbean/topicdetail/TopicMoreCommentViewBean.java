/*
 * Carries a reply id, a count and a preRecodeTime value, with type code 23 set at construction.
 * Every field is set on its own; count and preRecodeTime start at 0 and firstPosition at false
 * until a caller sets them.
 */
package com.cyroza.social.topic.viewmodel.viewbean.topicdetail;

/**
 * A reply's entry to its further sub-replies.
 */
public class TopicMoreCommentViewBean extends TopicBaseViewBean {
    private String replyId;
    private int count;
    private long preRecodeTime;
    private boolean firstPosition;

    public TopicMoreCommentViewBean() {
        setType(23);
    }

    public String getReplyId() {
        return replyId;
    }

    public void setReplyId(String replyId) {
        this.replyId = replyId;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public long getPreRecodeTime() {
        return preRecodeTime;
    }

    public void setPreRecodeTime(long preRecodeTime) {
        this.preRecodeTime = preRecodeTime;
    }

    public boolean isFirstPosition() {
        return firstPosition;
    }

    public void setFirstPosition(boolean firstPosition) {
        this.firstPosition = firstPosition;
    }
}
