package com.cyroza.im;

/**
 * Login settings sent with the IM login: priority (page size), scene name, label (context version), user type, send type and the group chat types the app handles.
 */
public class IMInfo {
    private int priority;
    private String name;
    private String label;
    private int type;
    private int size;
    private int[] ids;

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getSize() {
        return size;
    }

    /** No send type from the user's info reads as 0, the default that the IM caches keep. */
    public void setSize(Integer size) {
        this.size = size == null ? 0 : size;
    }

    public int[] getIds() {
        return ids;
    }

    public void setIds(int[] ids) {
        this.ids = ids;
    }

}
