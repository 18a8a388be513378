package com.cyroza.fxbim.domain.entity.im_entity;

import com.mx.ixtero.MBean;

/**
 * The server's answer with a user's base information: id, nickname and avatar.
 */
public class UserInfoData extends MBean {
    private UserInfo data;

    public UserInfo getData() {
        return data;
    }

    public static class UserInfo {
        private long id;
        private String nickname;
        private String facePicUrl;

        public long getId() {
            return id;
        }

        public String getNickname() {
            return nickname;
        }

        public String getFacePicUrl() {
            return facePicUrl;
        }
    }
}
