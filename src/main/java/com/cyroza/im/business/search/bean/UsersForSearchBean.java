/*
 * A serializable, mutable holder for one friend found by local search. The text the keyword
 * matched sits in filter, and selected marks whether the friend is picked.
 */
package com.cyroza.im.business.search.bean;

import java.io.Serializable;

/**
 * A friend found by the local search: his id, picture, name and remark, the text that matched (filter), chosen or not.
 */
public class UsersForSearchBean implements Serializable {
    /**
     * The user id is a long here, while GroupMember keeps user ids as Strings.
     */
    private long userId;
    private String icon;
    private String nick;
    private String remark;
    private String filter;
    /**
     * The Java default is false, so a new bean starts unselected.
     */
    private boolean selected;

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getFilter() {
        return filter;
    }

    public void setFilter(String filter) {
        this.filter = filter;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
