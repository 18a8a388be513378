/*
 * Has the same shape as the group pull time: a String key that is set but never read here, and one
 * long time that is read and replaced.
 */
package com.cyroza.im.dao.realm;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * 美号列表拉取时间：每个用户一行，下次只拉取这之后变化的美号
 */
public class GomeNumberListPullTimeRealm extends RealmObject {

    @PrimaryKey
    private String uid;
    private long lastPullTime;

    public void setUid(String uid) {
        this.uid = uid;
    }

    public long getLastPullTime() {
        return lastPullTime;
    }

    public void setLastPullTime(long lastPullTime) {
        this.lastPullTime = lastPullTime;
    }
}
