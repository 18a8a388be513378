package com.cyroza.social.circle.legacy.model.bean;

/**
 * A member of a circle as the member lists answer it: his nickname in the circle, the user, his
 * status there and when he joined.
 */
public class GroupMemberEntity {
    public String groupNickname;
    public User user;
    public int status;
    public long createTime;

    public static class User {
        public String id;
        public String nickname;
        public String facePicUrl;
    }
}
