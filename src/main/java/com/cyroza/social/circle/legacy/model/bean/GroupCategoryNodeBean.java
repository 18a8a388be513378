package com.cyroza.social.circle.legacy.model.bean;

/**
 * A category as a row of the category tree: its place in the tree (id, the parent's pId, 0 at
 * the top), its name and the category's own id (the fields GroupCategoryTreeHelper reads).
 */
public class GroupCategoryNodeBean {
    private int id;
    private int pId;
    private String name;
    private int categoryId;

    public GroupCategoryNodeBean(int id, int pId, String name, int categoryId) {
        this.id = id;
        this.pId = pId;
        this.name = name;
        this.categoryId = categoryId;
    }
}
