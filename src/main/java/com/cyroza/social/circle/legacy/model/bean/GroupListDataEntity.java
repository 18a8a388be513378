package com.cyroza.social.circle.legacy.model.bean;

/**
 * A circle (group) in a list of circles: its name, picture and counts; groupType says which part of
 * the list it stands in (1 created, 3 joined, 4 recommended), and createEnter marks the row that
 * offers to create one.
 */
public class GroupListDataEntity {
    private String id;
    private String name;
    private String icon;
    private int memberQuantity;
    private int topicQuantity;
    private int groupType;
    private boolean createEnter;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon() {
        return icon;
    }

    public int getMemberQuantity() {
        return memberQuantity;
    }

    public int getTopicQuantity() {
        return topicQuantity;
    }

    public int getGroupType() {
        return groupType;
    }

    public void setGroupType(int groupType) {
        this.groupType = groupType;
    }

    public boolean isCreateEnter() {
        return createEnter;
    }

    public void setCreateEnter(boolean createEnter) {
        this.createEnter = createEnter;
    }

    /** The title over the first row of a part of the list. */
    public String getHeader(int groupType) {
        switch (groupType) {
            case 1:
                return "创建的圈子";
            case 3:
                return "加入的圈子";
            case 4:
                return "推荐的圈子";
            default:
                return "";
        }
    }
}
