package com.cyroza.im.chat.forward.bean;

/**
 * A group in the forward's group list: the forward target, with the group's names, its member
 * count and whether it is picked.
 */
public class FwdGChatItemBean extends MultiFwdBean {
    private String groupChatName;
    private String groupName;
    private int memberNum;
    private boolean select;

    public String getGroupChatName() {
        return groupChatName;
    }

    public void setGroupChatName(String groupChatName) {
        this.groupChatName = groupChatName;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public int getMemberNum() {
        return memberNum;
    }

    public void setMemberNum(int memberNum) {
        this.memberNum = memberNum;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
