package com.cyroza.im.chat.searchconversation.model;

import com.cyroza.im.model.entity.XMessage;

/**
 * A message found by a chat's text or file search: the message with its sender, time and chat, and
 * the word that was searched (which the row marks).
 */
public class SearchTextOrFileBaseItemBean {
    private final XMessage xMessage;
    private final long userId;
    private final String username;
    private String userHeadUrl;
    private final long time;
    private final String groupId;
    private String searchKeyword;

    public SearchTextOrFileBaseItemBean(XMessage xMessage) {
        this.xMessage = xMessage;
        this.userId = xMessage.getSenderId();
        this.username = xMessage.getSenderName();
        this.time = xMessage.getSendTime();
        this.groupId = xMessage.getGroupId();
    }

    public XMessage getxMessage() {
        return xMessage;
    }

    public long getUserId() {
        return userId;
    }

    public String getUsername() {
        return username;
    }

    public String getUserHeadUrl() {
        return userHeadUrl;
    }

    public long getTime() {
        return time;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getMsgId() {
        return xMessage.getMsgId();
    }

    public String getSearchKeyword() {
        return searchKeyword;
    }

    public void setSearchKeyword(String searchKeyword) {
        this.searchKeyword = searchKeyword;
    }
}
