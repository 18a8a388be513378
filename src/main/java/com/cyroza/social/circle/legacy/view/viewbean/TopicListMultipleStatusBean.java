/*
 * The closing row of one topic in a topic list, holding its day and counts; its type and topic id
 * come from TopicListBaseEntity.
 */
package com.cyroza.social.circle.legacy.view.viewbean;

/**
 * A topic list's last row of a topic: its day and counts.
 */
public class TopicListMultipleStatusBean extends TopicListBaseEntity {
    /**
     * The time is kept as a long. The view, like and comment counts are strings kept as given, and
     * the collect count is an int.
     */
    private long time;
    private String pageViews;
    private String likeCount;
    private String commentCount;
    private int collectCount;

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getPageViews() {
        return pageViews;
    }

    public void setPageViews(String pageViews) {
        this.pageViews = pageViews;
    }

    public String getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(String likeCount) {
        this.likeCount = likeCount;
    }

    public String getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(String commentCount) {
        this.commentCount = commentCount;
    }

    public void setCollectCount(int collectCount) {
        this.collectCount = collectCount;
    }
}
