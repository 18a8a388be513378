/*
 * An immutable search row: all five fields are final, the constructor sets them once, and only
 * getters follow.
 */
package com.cyroza.im.business.group.bean;

/**
 * One row of the group search: the keyword it matched, the group's shown name, icon, id and
 * member count.
 */
public class SearchGroupItemBean {
    private final String searchKeyWord;
    private final String groupName;
    private final String groupIcon;
    private final String groupId;
    private final int groupMemberNum;

    /**
     * The constructor stores the values as passed, without null or range checks, so a zero or
     * negative member count is kept unchanged.
     */
    public SearchGroupItemBean(String searchKeyWord, String groupName, String groupIcon, String groupId, int groupMemberNum) {
        this.searchKeyWord = searchKeyWord;
        this.groupName = groupName;
        this.groupIcon = groupIcon;
        this.groupId = groupId;
        this.groupMemberNum = groupMemberNum;
    }

    public String getSearchKeyWord() {
        return searchKeyWord;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getGroupIcon() {
        return groupIcon;
    }

    public String getGroupId() {
        return groupId;
    }

    public int getGroupMemberNum() {
        return groupMemberNum;
    }
}
