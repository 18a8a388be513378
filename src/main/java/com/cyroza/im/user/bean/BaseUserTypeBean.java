package com.cyroza.im.user.bean;

/**
 * A user named in a request body together with the user's type (0 for an ordinary user), as in
 * the batch friend application (AddFriendsBean.relatedUserArray).
 */
public class BaseUserTypeBean {

    public long userId;
    public int userType;

    public BaseUserTypeBean(long userId, int userType) {
        this.userId = userId;
        this.userType = userType;
    }
}
