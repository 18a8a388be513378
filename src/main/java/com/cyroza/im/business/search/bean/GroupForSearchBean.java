/*
 * A serializable, mutable holder for one group found by local search. The match fields are filled
 * after matching, and selected tracks whether the group is picked in the list.
 */
package com.cyroza.im.business.search.bean;

import com.cyroza.im.business.search.support.model.PinyinSearchUnit;
import java.io.Serializable;
import java.util.List;

/**
 * A group found by the local search: id, name, picture, the searched text (groupDesc), the matched name and members, chosen or not.
 */
public class GroupForSearchBean implements Serializable {
    private String groupId;
    private String groupName;
    private String groupIcon;
    private String groupDesc;
    /**
     * match_name holds the part of the group name that the keyword matched, as given by the
     * caller.
     */
    private String match_name;
    /**
     * These are member name units; PinyinMatcher.match sets each one's matched text, start index,
     * length and pinyin flag.
     */
    private List<PinyinSearchUnit> match_members;
    /**
     * The Java default is false, so a new bean starts unselected.
     */
    private boolean selected;

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getGroupIcon() {
        return groupIcon;
    }

    public void setGroupIcon(String groupIcon) {
        this.groupIcon = groupIcon;
    }

    public String getGroupDesc() {
        return groupDesc;
    }

    public void setGroupDesc(String groupDesc) {
        this.groupDesc = groupDesc;
    }

    public String getMatch_name() {
        return match_name;
    }

    public void setMatch_name(String match_name) {
        this.match_name = match_name;
    }

    public List<PinyinSearchUnit> getMatch_members() {
        return match_members;
    }

    /**
     * The setter stores the list reference itself, so later changes to the caller's list also show
     * through this bean.
     */
    public void setMatch_members(List<PinyinSearchUnit> match_members) {
        this.match_members = match_members;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
