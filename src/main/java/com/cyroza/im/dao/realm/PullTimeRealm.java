package com.cyroza.im.dao.realm;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * When a list (by type, e.g. "friendList") was last pulled, so that the next pull only asks for
 * what changed after it.
 */
public class PullTimeRealm extends RealmObject {

    @PrimaryKey
    private String type;
    private String userId;
    private long lastPullTime;

    public void setType(String type) {
        this.type = type;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public long getLastPullTime() {
        return lastPullTime;
    }

    public void setLastPullTime(long lastPullTime) {
        this.lastPullTime = lastPullTime;
    }
}
