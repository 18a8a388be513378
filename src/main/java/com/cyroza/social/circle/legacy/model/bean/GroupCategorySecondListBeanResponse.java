package com.cyroza.social.circle.legacy.model.bean;

import com.mx.velrivex.legacy.model.bean.GroupEntity;

/**
 * One circle of a category's list.
 */
public class GroupCategorySecondListBeanResponse {
    private GroupEntity group;

    public GroupEntity getGroup() {
        return group;
    }
}
