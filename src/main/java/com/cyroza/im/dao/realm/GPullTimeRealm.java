/*
 * Holds one long time per key. The key can only be written through this class, while the time is
 * both read and replaced.
 */
package com.cyroza.im.dao.realm;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * 群聊列表拉取时间：每个用户一行（uuid 为用户 id），下次只拉取这之后变化的群
 */
public class GPullTimeRealm extends RealmObject {

    @PrimaryKey
    private String uuid;
    private long lastPullTime;

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public long getLastPullTime() {
        return lastPullTime;
    }

    public void setLastPullTime(long lastPullTime) {
        this.lastPullTime = lastPullTime;
    }
}
