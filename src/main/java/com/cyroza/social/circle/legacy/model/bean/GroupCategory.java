package com.cyroza.social.circle.legacy.model.bean;

/**
 * The category of a circle to create (its id).
 */
public class GroupCategory {
    private int id;

    public void setId(int id) {
        this.id = id;
    }
}
