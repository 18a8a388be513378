/*
 * A serializable, mutable holder for one chat hit in message search. The fields are written
 * through plain setters that do no checks, so callers must keep the text count and the numeric
 * count in agreement.
 */
package com.cyroza.im.business.search.bean;

import java.io.Serializable;

/**
 * A chat whose messages hold the searched text (filterStr): the chat (groupId, groupType, name, picture), the one message's text or the count's (chatsNum), the count, and the one message's ids.
 */
public class ChatsForSearchBean implements Serializable {
    private String filterStr;
    private String groupId;
    private int groupType;
    private String groupName;
    private String groupPic;
    /**
     * chatsNum is the shown String, either the one message's text or the count as text, while
     * chatsCount below holds the count as a number.
     */
    private String chatsNum;
    private long chatsCount;
    /**
     * The one message carries two ids: a numeric msgId and a String messageId, and each is set
     * separately.
     */
    private long msgId;
    private String messageId;
    /**
     * The avatar field can be written through setAvatar but has no getter in this class.
     */
    private String avatar;

    public String getFilterStr() {
        return filterStr;
    }

    public void setFilterStr(String filterStr) {
        this.filterStr = filterStr;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public int getGroupType() {
        return groupType;
    }

    public void setGroupType(int groupType) {
        this.groupType = groupType;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getGroupPic() {
        return groupPic;
    }

    public void setGroupPic(String groupPic) {
        this.groupPic = groupPic;
    }

    public String getChatsNum() {
        return chatsNum;
    }

    public void setChatsNum(String chatsNum) {
        this.chatsNum = chatsNum;
    }

    public long getChatsCount() {
        return chatsCount;
    }

    public void setChatsCount(long chatsCount) {
        this.chatsCount = chatsCount;
    }

    public long getMsgId() {
        return msgId;
    }

    public void setMsgId(long msgId) {
        this.msgId = msgId;
    }

    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
}
