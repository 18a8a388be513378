/*
 * Request body filled through setters only. It carries app, group and number values with the
 * joining user's avatar and nickname; strings left unset are null and traceId is 0.
 */
package com.cyroza.im.business.group.bean;

/**
 * 加入面对面群请求: joins the group that the entered code belongs to.
 */
public class FaceGroupJoinReq {
    private String appId;
    private String groupId;
    private String number;
    private String avatar;
    private String nickname;
    /**
     * A long, set by the caller.
     */
    private long traceId;

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setTraceId(long traceId) {
        this.traceId = traceId;
    }
}
