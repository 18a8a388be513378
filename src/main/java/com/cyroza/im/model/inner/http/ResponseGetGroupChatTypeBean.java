package com.cyroza.im.model.inner.http;

import java.util.List;

/**
 * The groups of one group chat type, as the server lists them.
 */
public class ResponseGetGroupChatTypeBean {
    private Integer groupChatType;
    private List<String> groupIds;

    public Integer getGroupChatType() {
        return groupChatType;
    }

    public void setGroupChatType(Integer groupChatType) {
        this.groupChatType = groupChatType;
    }

    public List<String> getGroupIds() {
        return groupIds;
    }

    public void setGroupIds(List<String> groupIds) {
        this.groupIds = groupIds;
    }

}
