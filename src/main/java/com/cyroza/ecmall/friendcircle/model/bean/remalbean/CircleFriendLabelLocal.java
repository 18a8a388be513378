/*
 * A friend label stored with Realm, holding its friends in a RealmList.
 */
package com.cyroza.ecmall.friendcircle.model.bean.remalbean;

import io.realm.RealmObject;
import io.realm.RealmList;

/**
 * A friend label kept on the device, with its friends.
 */
public class CircleFriendLabelLocal extends RealmObject {
    private long id;
    private String name;
    /**
     * Starts as an empty list and has no setter, so friends are added to or removed from the list
     * that getFriends returns.
     */
    private RealmList<CircleFriendLocal> friends = new RealmList<>();

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public RealmList<CircleFriendLocal> getFriends() {
        return friends;
    }
}
