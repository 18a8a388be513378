package com.cyroza.im.model.inner.notice;

/**
 * Notice that a group was edited (optType tells how).
 */
public class XEditGroupNotice {
    private long fromUid;
    private int clientId;
    private int groupType;
    private int groupChatTyp;
    private int optType;
    private String groupId;
    private long optTime;
    private String extra;

    public long getFromUid() {
        return fromUid;
    }

    public void setFromUid(long fromUid) {
        this.fromUid = fromUid;
    }

    public int getClientId() {
        return clientId;
    }

    public void setClientId(int clientId) {
        this.clientId = clientId;
    }

    public int getGroupType() {
        return groupType;
    }

    public void setGroupType(int groupType) {
        this.groupType = groupType;
    }

    public int getGroupChatTyp() {
        return groupChatTyp;
    }

    public void setGroupChatTyp(int groupChatTyp) {
        this.groupChatTyp = groupChatTyp;
    }

    public int getOptType() {
        return optType;
    }

    public void setOptType(int optType) {
        this.optType = optType;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public long getOptTime() {
        return optTime;
    }

    public void setOptTime(long optTime) {
        this.optTime = optTime;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

}
