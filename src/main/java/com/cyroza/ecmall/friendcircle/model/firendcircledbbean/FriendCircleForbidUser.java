package com.cyroza.ecmall.friendcircle.model.firendcircledbbean;

import io.realm.RealmObject;

/**
 * A user kept out of the user's friend circle.
 */
public class FriendCircleForbidUser extends RealmObject {
    private long userId;

    public void setUserId(long userId) {
        this.userId = userId;
    }
}
