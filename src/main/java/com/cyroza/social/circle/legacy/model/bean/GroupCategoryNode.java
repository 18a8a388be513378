package com.cyroza.social.circle.legacy.model.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * A circle category in the category tree: its tree id and its parent's (0 for a top category), its
 * name and category id; its level, open state and choice as the tree list shows it.
 */
public class GroupCategoryNode {
    private final int id;
    private final int pId;
    private final String name;
    private final int categoryId;
    private GroupCategoryNode parent;
    private final List<GroupCategoryNode> children = new ArrayList<>();
    private boolean expand;
    private boolean isSelected;

    public GroupCategoryNode(int id, int pId, String name, int categoryId) {
        this.id = id;
        this.pId = pId;
        this.name = name;
        this.categoryId = categoryId;
    }

    public int getId() {
        return id;
    }

    public int getpId() {
        return pId;
    }

    public String getName() {
        return name;
    }

    public int getCategoryId() {
        return categoryId;
    }

    /** No icon: the row shows none. */
    public int getIcon() {
        return -1;
    }

    public GroupCategoryNode getParent() {
        return parent;
    }

    public void setParent(GroupCategoryNode parent) {
        this.parent = parent;
    }

    public List<GroupCategoryNode> getChildren() {
        return children;
    }

    /** 0 for a top category, one more for each parent above. */
    public int getLevel() {
        return parent == null ? 0 : parent.getLevel() + 1;
    }

    public boolean isLeaf() {
        return children.isEmpty();
    }

    public boolean isExpand() {
        return expand;
    }

    /** Closing a category closes the categories under it too. */
    public void setExpand(boolean expand) {
        this.expand = expand;
        if (!expand) {
            for (GroupCategoryNode child : children) {
                child.setExpand(false);
            }
        }
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setIsSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }

    /** Shown when it is a top category or every category above it is open. */
    public boolean isVisible() {
        return parent == null || (parent.isExpand() && parent.isVisible());
    }
}
