/*
 * Realm model holding a long record id and a record name, each with a plain getter and setter; it
 * carries no other logic.
 */
package com.cyroza.social.circletab.realm;

import io.realm.RealmObject;

public class CircleTabRealmFirst extends RealmObject {
    private long recordId;
    private String recordName;

    public void setRecordId(long recordId) {
        this.recordId = recordId;
    }

    public long getRecordId() {
        return recordId;
    }

    public void setRecordName(String recordName) {
        this.recordName = recordName;
    }

    public String getRecordName() {
        return recordName;
    }
}
