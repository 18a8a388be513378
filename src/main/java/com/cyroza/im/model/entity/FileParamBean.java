/*
 * Describes one chat that a file is sent to: its id, group type and group chat type, the sender
 * name and extra text. The fields are plain values with no checks, so nulls and zeros pass through
 * as set.
 */
package com.cyroza.im.model.entity;

/**
 * One target of a file sent to several chats.
 */
public class FileParamBean {
    /**
     * The accessors are getGroupid and setGroupid with a lowercase i, unlike XMessage's
     * getGroupId.
     */
    private String groupid;
    private int groupType;
    private int groupChatType;
    private String sendName;
    private String extra;

    public String getGroupid() {
        return groupid;
    }

    public void setGroupid(String groupid) {
        this.groupid = groupid;
    }

    public int getGroupType() {
        return groupType;
    }

    public void setGroupType(int groupType) {
        this.groupType = groupType;
    }

    public int getGroupChatType() {
        return groupChatType;
    }

    public void setGroupChatType(int groupChatType) {
        this.groupChatType = groupChatType;
    }

    public String getSendName() {
        return sendName;
    }

    public void setSendName(String sendName) {
        this.sendName = sendName;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

}
