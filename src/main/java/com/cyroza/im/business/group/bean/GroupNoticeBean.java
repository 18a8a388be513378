/*
 * A read-only holder for a group notice: every field has a getter and none has a setter, so this
 * class never changes the values.
 */
package com.cyroza.im.business.group.bean;

/**
 * 群公告: the notice text with who updated it and when.
 */
public class GroupNoticeBean {
    private String noticeContent;
    private String avatar;
    private String nickname;
    /**
     * The user id is a long here, while GroupMember keeps user ids as Strings.
     */
    private long userId;
    private long updateTime;

    public String getNoticeContent() {
        return noticeContent;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getNickname() {
        return nickname;
    }

    public long getUserId() {
        return userId;
    }

    public long getUpdateTime() {
        return updateTime;
    }
}
