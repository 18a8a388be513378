package com.cyroza.fxbim.domain.entity.im_entity;

import com.cyroza.im.user.bean.BaseEntity;

/**
 * A user who liked a topic (FavourEntity's users).
 */
public class UserListEntity extends BaseEntity {
    private String nickname;
    private String facePicUrl;

    public String getNickname() {
        return nickname;
    }

    public String getFacePicUrl() {
        return facePicUrl;
    }
}
