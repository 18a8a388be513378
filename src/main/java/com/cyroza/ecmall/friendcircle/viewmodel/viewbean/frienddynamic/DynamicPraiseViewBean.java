/*
 * Holds one UserEntity per praise, carrying id, nickname and face; the list translator builds this
 * row only when the dynamic has at least one praise.
 */
package com.cyroza.ecmall.friendcircle.viewmodel.viewbean.frienddynamic;

import cn.com.cyroza.dalmevan.bean.mine.UserEntity;

import java.util.List;

/**
 * The users who praised a dynamic.
 */
public class DynamicPraiseViewBean extends DynamicBaseViewBean {
    private List<UserEntity> praiseUsers;

    public List<UserEntity> getPraiseUsers() {
        return praiseUsers;
    }

    public void setPraiseUsers(List<UserEntity> praiseUsers) {
        this.praiseUsers = praiseUsers;
    }
}
