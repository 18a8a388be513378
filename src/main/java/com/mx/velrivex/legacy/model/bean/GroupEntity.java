package com.mx.velrivex.legacy.model.bean;

import com.cyroza.fxbim.domain.entity.im_entity.CategoryEntity;
import com.cyroza.im.user.bean.UserEntity;

/**
 * The group (circle) a topic was posted in; on the circle's home page also its picture,
 * introduction, category, creator, counts, whether it is approved (auditState 2) and official, and
 * what the viewer is to it (memberType 0 member, 1 not a member, others a request waiting).
 */
public class GroupEntity {
    protected String id;
    protected String name;
    protected String icon;
    protected String introduction;
    private int auditState;
    private long createrId;
    private CategoryEntity category;
    private int memberType;
    private UserEntity user;
    protected int memberQuantity;
    protected int topicQuantity;
    private boolean isOfficial;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }

    public String getIntroduction() {
        return introduction;
    }

    public int getAuditState() {
        return auditState;
    }

    public long getCreaterId() {
        return createrId;
    }

    public CategoryEntity getCategory() {
        return category;
    }

    public int getMemberType() {
        return memberType;
    }

    public UserEntity getUser() {
        return user;
    }

    public int getMemberQuantity() {
        return memberQuantity;
    }

    public int getTopicQuantity() {
        return topicQuantity;
    }

    public boolean isOfficial() {
        return isOfficial;
    }
}
