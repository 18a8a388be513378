package com.cyroza.social.circle.legacy.model.bean;

/**
 * A circle's new category (its id).
 */
public class GroupCategorySendBean {
    private int id;

    public void setId(int id) {
        this.id = id;
    }
}
