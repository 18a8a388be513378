package com.cyroza.social.circle.legacy.model.bean;

/**
 * A circle to create: its name, category, icon, introduction, how members are approved and how
 * many it takes.
 */
public class GroupCreateSendBean {
    private String name;
    private int approvalType;
    private GroupCategory category;
    private String icon;
    private String introduction;
    private int maxUsers;

    public void setName(String name) {
        this.name = name;
    }

    public void setApprovalType(int approvalType) {
        this.approvalType = approvalType;
    }

    public void setCategory(GroupCategory category) {
        this.category = category;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public void setMaxUsers(int maxUsers) {
        this.maxUsers = maxUsers;
    }
}
