package com.cyroza.im.business.group.bean;

/**
 * 群成员列表请求: one page of joined or quit members of a group, from lastPullTime on.
 */
public class GroupMemberReq {
    private String appId;
    private String groupId;
    private long lastPullTime;
    private long traceId;

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setLastPullTime(long lastPullTime) {
        this.lastPullTime = lastPullTime;
    }

    public void setTraceId(long traceId) {
        this.traceId = traceId;
    }
}
