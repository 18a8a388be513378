package com.cyroza.social.circle.legacy.model.bean;

/**
 * The fields of a circle that a change sends: its name, its introduction or its category (the others stay null).
 */
public class GroupInfoModifySendBean {
    private String name;
    private String introduction;
    private GroupCategorySendBean category;

    public void setName(String name) {
        this.name = name;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public void setCategory(GroupCategorySendBean category) {
        this.category = category;
    }
}
