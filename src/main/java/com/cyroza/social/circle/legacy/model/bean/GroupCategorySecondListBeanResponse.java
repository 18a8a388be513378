/*
 * Wraps one circle of a category's list in a single group field, read and written through its
 * getter and setter.
 */
package com.cyroza.social.circle.legacy.model.bean;


/**
 * One circle of a category's list.
 */
public class GroupCategorySecondListBeanResponse {
    private GroupSecondVListCategory group;

    public GroupSecondVListCategory getGroup() {
        return group;
    }

    public void setGroup(GroupSecondVListCategory group) {
        this.group = group;
    }
}
