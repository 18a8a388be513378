package com.cyroza.friend.legacy.model.bean;

/**
 * The user part of a person's combined info: id, nick name and head picture.
 */
public class ComboPersonInfoResponse {

    public static class User {
        public long id;
        public String nickname;
        public String facePicUrl;
    }
}
