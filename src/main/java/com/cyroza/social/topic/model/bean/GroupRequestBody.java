package com.cyroza.social.topic.model.bean;

/**
 * The notice that a circle request answers (an invitation accepted).
 */
public class GroupRequestBody {
    private String noticeId;
    private String noticeType;

    public void setNoticeId(String noticeId) {
        this.noticeId = noticeId;
    }

    public void setNoticeType(String noticeType) {
        this.noticeType = noticeType;
    }
}
