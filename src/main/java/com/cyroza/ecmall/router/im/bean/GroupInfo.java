package com.cyroza.ecmall.router.im.bean;

/**
 * A group conversation that something can be shared to: its name, its icon (a URL, or the name of
 * a drawable) and a tag that the sharing screen keeps with it.
 */
public class GroupInfo {
    private String name;
    private String icon;
    private Object tag;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }
}
