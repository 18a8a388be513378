package com.cyroza.social.topic.model.bean;

/**
 * The creator's yes to a request to join his circle: the circle, who asked, and the notice answered.
 */
public class AgreeJoinGroupRequestBody {
    private String groupId;
    private Long applicantUserId;
    private String noticeId;
    private String noticeType;

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setApplicantUserId(Long applicantUserId) {
        this.applicantUserId = applicantUserId;
    }

    public void setNoticeId(String noticeId) {
        this.noticeId = noticeId;
    }

    public void setNoticeType(String noticeType) {
        this.noticeType = noticeType;
    }
}
