/*
 * Request body filled through setters only. Beside the fields of FaceGroupJoinReq, it carries a
 * place as longitude and latitude; strings left unset are null and numbers 0.
 */
package com.cyroza.im.business.group.bean;

/**
 * 面对面建群请求: creates a face-to-face code near a place, or asks who entered the code of a group.
 */
public class FaceGroupReq {
    private String appId;
    private String groupId;
    /**
     * Primitive doubles: if they are not set, the request carries 0.0 for both, a real coordinate
     * pair rather than none.
     */
    private double longitude;
    private double latitude;
    private String number;
    private String avatar;
    private String nickname;
    /**
     * A long, set by the caller like the join request's traceId.
     */
    private long traceId;

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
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
