package com.cyroza.social.circle.legacy.model.bean;

import com.mx.velrivex.legacy.model.bean.GroupEntity;

/**
 * A circle of the group square's list, with the name of its category and the id of the
 * first-level category whose list shows it.
 */
public class GroupSecondVListCategory extends GroupEntity {
    private String groupCategoryName;
    private String parentCategoryId;

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public void setMemberQuantity(int memberQuantity) {
        this.memberQuantity = memberQuantity;
    }

    public void setTopicQuantity(int topicQuantity) {
        this.topicQuantity = topicQuantity;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getGroupCategoryName() {
        return groupCategoryName;
    }

    public void setGroupCategoryName(String groupCategoryName) {
        this.groupCategoryName = groupCategoryName;
    }

    public String getParentCategoryId() {
        return parentCategoryId;
    }

    public void setParentCategoryId(String parentCategoryId) {
        this.parentCategoryId = parentCategoryId;
    }
}
