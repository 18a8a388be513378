package com.cyroza.ecmall.friendcircle.model.firendcircledbbean;

import io.realm.RealmObject;

/**
 * A user whose dynamics the user does not follow.
 */
public class UnFollowCircleUserDBBean extends RealmObject {
    private long userId;

    public void setUserId(long userId) {
        this.userId = userId;
    }
}
