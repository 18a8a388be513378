/*
 * Holds one row of a conversation list for a subscribed number: the GomeNumber it belongs to, the
 * last message text and its time as a string, the group id and two type codes, the unread count, a
 * top-item flag and two timestamps. It has only plain getters and setters and no logic, so every
 * value set is returned unchanged.
 */
package com.cyroza.im.chat.goodnum.data;

public class GoodNumItem{
    private GomeNumber gomeNumber;
    private String lastMsg;
    private String lastMsgTime;
    private String groupId;
    private long unReadCount;
    private int groupType;
    private int groupChatType;
    /**
     * Read through isTopItem() and written through setTopItem, following the bean naming for a
     * boolean.
     */
    private boolean isTopItem;
    /**
     * 草稿时间
     */
    private long draftTime;
    /**
     * Written through setRealTime and read through getRealShowTime; the two accessor names differ.
     */
    private long realShowTime;

    public GomeNumber getGomeNumber() {
        return gomeNumber;
    }

    public void setGomeNumber(GomeNumber gomeNumber) {
        this.gomeNumber = gomeNumber;
    }

    public String getLastMsg() {
        return lastMsg;
    }

    public void setLastMsg(String lastMsg) {
        this.lastMsg = lastMsg;
    }

    public String getLastMsgTime() {
        return lastMsgTime;
    }

    public void setLastMsgTime(String lastMsgTime) {
        this.lastMsgTime = lastMsgTime;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public long getUnReadCount() {
        return unReadCount;
    }

    public void setUnReadCount(long unReadCount) {
        this.unReadCount = unReadCount;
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

    public boolean isTopItem() {
        return isTopItem;
    }

    public void setTopItem(boolean topItem) {
        isTopItem = topItem;
    }

    public void setDraftTime(long draftTime) {
        this.draftTime = draftTime;
    }

    public long getDraftTime() {
        return draftTime;
    }

    public void setRealTime(long mRealShowTime) {
        this.realShowTime = mRealShowTime;
    }

    public long getRealShowTime() {
        return realShowTime;
    }
}
