/*
 * Plain data holder for an audit status code and a category, reached through UserInfoEntity's
 * getExpert and getExpertInfo; nothing here checks the status value.
 */
package com.cyroza.im.user.bean;

import com.cyroza.fxbim.domain.entity.im_entity.CategoryParentEntity;

public class ExpertInfoEntity {

    private int auditStatus;
    private CategoryParentEntity category;

    public int getAuditStatus() {
        return auditStatus;
    }

    public void setAuditStatus(int auditStatus) {
        this.auditStatus = auditStatus;
    }

    public void setCategory(CategoryParentEntity category) {
        this.category = category;
    }

    public CategoryParentEntity getCategory() {
        return category;
    }
}
