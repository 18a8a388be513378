/*
 * Holds one reply to a topic: reply and author ids, author name and avatar URL, styled comment
 * text, like state and three creator ids, tagged with type code 18 at construction. Every setter
 * only stores its value, so keeping related fields consistent is the caller's job.
 */
package com.cyroza.social.topic.viewmodel.viewbean.topicdetail;

import android.text.Spannable;

/**
 * A reply to the topic: its author, text and praise.
 */
public class TopicReplyViewBean extends TopicBaseViewBean {
    private String replyId;
    private String userId;
    private String userName;
    private String userIconUrl;
    private Spannable commentText;
    private boolean liked;
    /**
     * The like count is kept twice, as display text here and as an int below; the setters are
     * independent, so whoever changes one on a like toggle must change the other too.
     */
    private String likeNums;
    private int likeCount;
    /**
     * These creator ids are longs that read 0 until set, while userId above is a String, so
     * comparing them needs a conversion.
     */
    private long replyCreatorId;
    private long topicCreatorId;
    private long groupCreatorId;

    public TopicReplyViewBean() {
        setType(18);
    }

    public String getReplyId() {
        return replyId;
    }

    public void setReplyId(String replyId) {
        this.replyId = replyId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserIconUrl() {
        return userIconUrl;
    }

    public void setUserIconUrl(String userIconUrl) {
        this.userIconUrl = userIconUrl;
    }

    public Spannable getCommentText() {
        return commentText;
    }

    public void setCommentText(Spannable commentText) {
        this.commentText = commentText;
    }

    public boolean isLiked() {
        return liked;
    }

    public void setLiked(boolean liked) {
        this.liked = liked;
    }

    public String getLikeNums() {
        return likeNums;
    }

    public void setLikeNums(String likeNums) {
        this.likeNums = likeNums;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public long getReplyCreatorId() {
        return replyCreatorId;
    }

    public void setReplyCreatorId(long replyCreatorId) {
        this.replyCreatorId = replyCreatorId;
    }

    public long getTopicCreatorId() {
        return topicCreatorId;
    }

    public void setTopicCreatorId(long topicCreatorId) {
        this.topicCreatorId = topicCreatorId;
    }

    public long getGroupCreatorId() {
        return groupCreatorId;
    }

    public void setGroupCreatorId(long groupCreatorId) {
        this.groupCreatorId = groupCreatorId;
    }
}
