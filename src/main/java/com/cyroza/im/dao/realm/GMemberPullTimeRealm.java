/*
 * Realm record keyed by group ID, so there is one per group, holding the update time of the newest
 * member record pulled so far. The time is a nullable Long with plain getters and setters, and
 * nothing here compares or advances it.
 */
package com.cyroza.im.dao.realm;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * 群成员拉取时间对象（这里主要用于群成员记录更新拉取，只更新该更新时间之后更改的成员）
 */
public class GMemberPullTimeRealm extends RealmObject {

    @PrimaryKey
    private String groupId;   // 群ID

    private Long lastPullTime; // 最新一条群成员纪录更新时间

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
