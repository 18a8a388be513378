/*
 * A friend stored with Realm under a kept label: a user id, a name and a status number.
 */
package com.cyroza.ecmall.friendcircle.model.bean.remalbean;

import io.realm.RealmObject;

/**
 * A friend of a kept friend label.
 */
public class CircleFriendLocal extends RealmObject {
    private long userId;
    private String name;
    /**
     * The status is stored and returned as given; no value is checked here.
     */
    private int status;

    public long getUserId() {
        return userId;
    }

    public String getName() {
        return name;
    }

    public int getStatus() {
        return status;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
