package com.cyroza.im.model.inner.http;

import java.util.List;

/**
 * The pinned groups of one group chat type, each with the time it was pinned.
 */
public class ResponseUpdateTopResult {
    private int groupChatType;
    private List<TopBean> groupId2Toptime;

    public int getGroupChatType() {
        return groupChatType;
    }

    public void setGroupChatType(int groupChatType) {
        this.groupChatType = groupChatType;
    }

    public List<TopBean> getGroupId2Toptime() {
        return groupId2Toptime;
    }

    public void setGroupId2Toptime(List<TopBean> groupId2Toptime) {
        this.groupId2Toptime = groupId2Toptime;
    }

    public static class TopBean {
        private String groupId;
        private long stickieTime;

        public String getGroupId() {
            return groupId;
        }

        public void setGroupId(String groupId) {
            this.groupId = groupId;
        }

        public long getStickieTime() {
            return stickieTime;
        }

        public void setStickieTime(long stickieTime) {
            this.stickieTime = stickieTime;
        }
    }
}
