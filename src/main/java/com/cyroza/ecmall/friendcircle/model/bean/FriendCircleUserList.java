package com.cyroza.ecmall.friendcircle.model.bean;

import cn.com.cyroza.dalmevan.bean.mine.UserEntity;

import java.util.List;

/**
 * Who a dynamic is shown to (showType 2) or hidden from (showType 3).
 */
public class FriendCircleUserList {
    private int showType;
    private List<UserEntity> relatedFriends;

    public int getShowType() {
        return showType;
    }

    public List<UserEntity> getRelatedFriends() {
        return relatedFriends;
    }
}
