package com.cyroza.social.circle.legacy.model.bean;

/**
 * A first-level category of the group square: its id, name and number of circles, and whether it
 * is the one chosen.
 */
public class GroupFirstCategory {
    private int id;
    private String name;
    private int groupQuantity;
    private boolean selected;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getGroupQuantity() {
        return groupQuantity;
    }

    public void setGroupQuantity(int groupQuantity) {
        this.groupQuantity = groupQuantity;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
