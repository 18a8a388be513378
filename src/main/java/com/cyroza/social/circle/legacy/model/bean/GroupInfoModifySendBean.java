package com.cyroza.social.circle.legacy.model.bean;

/**
 * The fields of a circle that a change sends: its name or its introduction (the other stays null).
 */
public class GroupInfoModifySendBean {
    private String name;
    private String introduction;

    public void setName(String name) {
        this.name = name;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }
}
