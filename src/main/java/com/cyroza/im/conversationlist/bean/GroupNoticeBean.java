package com.cyroza.im.conversationlist.bean;

/**
 * A group notice message's extra (JSON): the reminder type, who acted, and for an invitation
 * (109) the inviter, when it was made and whether it was confirmed.
 */
public class GroupNoticeBean {
    private int reminderType;
    public ActionUser actionUser;
    public String inviterId;
    public long createTime;
    public boolean isConfirmed;

    public int getReminderType() {
        return reminderType;
    }

    public static class ActionUser {
        public String userId;
    }
}
