/*
 * Realm record for group history pulls, keyed by group ID so there is at most one per group. It
 * stores a nullable Long last-pull time and offers only plain getters and setters.
 */
package com.cyroza.im.dao.realm;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * 群历史记录拉取对象
 */
public class GMemberExitPullTimeRealm extends RealmObject {

    @PrimaryKey
    private String groupId;//群ID

    private Long lastPullTime; // 群历史纪录上次拉取时间


    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public Long getLastPullTime() {
        return lastPullTime;
    }

    public void setLastPullTime(Long lastPullTime) {
        this.lastPullTime = lastPullTime;
    }

}
