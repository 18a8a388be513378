package com.cyroza.social.circle.legacy.model.bean;

import java.util.List;

/**
 * A top category of circles and the categories under it.
 */
public class GroupCategoryLevelOne {
    private int id;
    private String name;
    private List<GroupCategoryLevelTwo> children;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public List<GroupCategoryLevelTwo> getChildren() {
        return children;
    }
}
