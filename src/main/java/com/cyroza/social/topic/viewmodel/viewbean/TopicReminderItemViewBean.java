/*
 * Holds one row of the reply notice list as plain fields. TopicReplyViewModel.show fills them from
 * a notice's extra, and they are read back when the row is tapped or answered. Values arrive in
 * display form: replyTime is a preformatted string or empty.
 */
package com.cyroza.social.topic.viewmodel.viewbean;

/**
 * A reply to the user in the topic reply list: who replied and when, the reply, what it answered
 * (a hint and its text), where it was made, the replier's picture, the topic and reply it goes
 * back to, and its kind.
 */
public class TopicReminderItemViewBean {
    /**
     * Month-day and 24-hour time, or empty when the notice had no time.
     */
    private String replyTime;
    private String userName;
    /**
     * Kept as text but parsed to a long when the replier's home page opens, so it must hold a
     * decimal number.
     */
    private String userId;
    private String replyContent;
    private String beReplyHint;
    private String beReplyContent;
    private String from;
    private String picUrl;
    private int picRes;
    /**
     * The topic opened on a row tap, and the topic the answer is posted under.
     */
    private String backTopicId;
    /**
     * The reply id that the keyboard's answer is sent to as topicReplyId.
     */
    private String backId;
    /**
     * Copied from the notice's topicType.
     */
    private int type;

    public String getReplyTime() {
        return replyTime;
    }

    public void setReplyTime(String replyTime) {
        this.replyTime = replyTime;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getReplyContent() {
        return replyContent;
    }

    public void setReplyContent(String replyContent) {
        this.replyContent = replyContent;
    }

    public String getBeReplyHint() {
        return beReplyHint;
    }

    public void setBeReplyHint(String beReplyHint) {
        this.beReplyHint = beReplyHint;
    }

    public String getBeReplyContent() {
        return beReplyContent;
    }

    public void setBeReplyContent(String beReplyContent) {
        this.beReplyContent = beReplyContent;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public int getPicRes() {
        return picRes;
    }

    public String getBackTopicId() {
        return backTopicId;
    }

    public void setBackTopicId(String backTopicId) {
        this.backTopicId = backTopicId;
    }

    public String getBackId() {
        return backId;
    }

    public void setBackId(String backId) {
        this.backId = backId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
