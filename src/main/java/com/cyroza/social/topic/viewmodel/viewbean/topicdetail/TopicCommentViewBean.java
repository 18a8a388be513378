/*
 * Carries one sub-reply row of a topic's comment list. The constructor fixes its view type to 16;
 * every other field is a plain value set by whoever builds the row. replyId names the reply the
 * row sits under and commentId the sub-reply itself, the same pair that DeleteTopicSubReplyEvent
 * takes. Unset fields keep Java defaults: null ids and users, 0 for the times, creator ids and
 * moreCount, and false for firstComment.
 */
package com.cyroza.social.topic.viewmodel.viewbean.topicdetail;

import com.cyroza.im.user.bean.UserEntity;

/**
 * A sub-reply under a reply: its author, the user it answers, its text and time.
 */
public class TopicCommentViewBean extends TopicBaseViewBean {
    private String replyId;
    private String commentId;
    private String comment;
    /**
     * A raw number, kept apart from replyTimeFlag, which is text; any display form has to be made
     * before it is set.
     */
    private long createTime;
    private String replyTimeFlag;
    private UserEntity user;
    private UserEntity topicSubReplyUser;
    /**
     * The topic's and circle's creator ids are stored as numbers, while the signed-in id that
     * TopicReplyViewHolder checks is text, so a comparison has to turn them into strings first.
     */
    private long topicCreateId;
    private long groupCreateId;
    private boolean firstComment;
    private int moreCount;

    public TopicCommentViewBean() {
        setType(16);
    }

    public String getReplyId() {
        return replyId;
    }

    public void setReplyId(String replyId) {
        this.replyId = replyId;
    }

    public String getCommentId() {
        return commentId;
    }

    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getReplyTimeFlag() {
        return replyTimeFlag;
    }

    public void setReplyTimeFlag(String replyTimeFlag) {
        this.replyTimeFlag = replyTimeFlag;
    }

    public UserEntity getUser() {
        return user;
    }

    public void setUser(UserEntity user) {
        this.user = user;
    }

    public UserEntity getTopicSubReplyUser() {
        return topicSubReplyUser;
    }

    public void setTopicSubReplyUser(UserEntity topicSubReplyUser) {
        this.topicSubReplyUser = topicSubReplyUser;
    }

    public long getTopicCreateId() {
        return topicCreateId;
    }

    public void setTopicCreateId(long topicCreateId) {
        this.topicCreateId = topicCreateId;
    }

    public long getGroupCreateId() {
        return groupCreateId;
    }

    public void setGroupCreateId(long groupCreateId) {
        this.groupCreateId = groupCreateId;
    }

    public boolean isFirstComment() {
        return firstComment;
    }

    public void setFirstComment(boolean firstComment) {
        this.firstComment = firstComment;
    }

    public int getMoreCount() {
        return moreCount;
    }

    public void setMoreCount(int moreCount) {
        this.moreCount = moreCount;
    }
}
