/*
 * Plain mutable holder for one chat message, with no checks in any accessor. A message made with
 * the no-argument constructor starts with null strings and zero numbers until its sender fills
 * them in. Nothing here links the fields to each other, so keeping groupId, groupType and status
 * consistent is up to the code that builds the message.
 */
package com.cyroza.rtc.model;

/**
 * A chat message of the call's IM group. status: -2 failed, -1 sending, 0 sent.
 */
public class RTCMessage {
    private String msgId;
    private int msgType;
    private String groupId;
    private String sGroupId;
    private int groupType;
    private long msgSeqId;
    /**
     * Starts at 0, so a new message reads as sent until setStatus is called with another value.
     */
    private int status;
    /**
     * Kept apart from status: setting either one leaves the other unchanged.
     */
    private int msgStatus;
    private long senderId;
    private String senderName;
    private String msgBody;
    private long sendTime;
    /**
     * An int flag rather than a boolean; it is zero by default, and this class gives no value a
     * meaning.
     */
    private int whetherHide;
    private String extra;

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public int getMsgType() {
        return msgType;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setsGroupId(String sGroupId) {
        this.sGroupId = sGroupId;
    }

    public int getGroupType() {
        return groupType;
    }

    public void setGroupType(int groupType) {
        this.groupType = groupType;
    }

    public long getMsgSeqId() {
        return msgSeqId;
    }

    public void setMsgSeqId(long msgSeqId) {
        this.msgSeqId = msgSeqId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setMsgStatus(int msgStatus) {
        this.msgStatus = msgStatus;
    }

    public long getSenderId() {
        return senderId;
    }

    public void setSenderId(long senderId) {
        this.senderId = senderId;
    }

    public String getSenderName() {
        return senderName;
    }

    public void setSenderName(String senderName) {
        this.senderName = senderName;
    }

    public String getMsgBody() {
        return msgBody;
    }

    public void setMsgBody(String msgBody) {
        this.msgBody = msgBody;
    }

    public long getSendTime() {
        return sendTime;
    }

    public void setSendTime(long sendTime) {
        this.sendTime = sendTime;
    }

    public int getWhetherHide() {
        return whetherHide;
    }

    public void setWhetherHide(int whetherHide) {
        this.whetherHide = whetherHide;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }
}
