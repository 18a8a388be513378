package com.cyroza.social.circle.legacy.model.bean;

/**
 * A category of circles under a top one.
 */
public class GroupCategoryLevelTwo {
    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
