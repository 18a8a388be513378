package com.cyroza.ecmall.friendcircle.homepage.bean;

/**
 * Keeps friendId out of userId's circle (type 1, he may not see mine) or his dynamics out of mine (type 2).
 */
public class FriendCirclePermissionBean {
    public long userId;
    public long friendId;
    public int type;
}
