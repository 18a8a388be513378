/*
 * A Realm row of plain fields with a getter and setter each, keyed by a long id. The class only
 * stores values and does no checking or conversion.
 */
package com.cyroza.im.dao.realm;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * 美号表：一个美号一行（GomeNumber 的字段）
 */
public class GomeNumberRealm extends RealmObject {

    /**
     * A long key, so a row built without setMeihaoId carries 0, and two rows saved with the same
     * id land on one key.
     */
    @PrimaryKey
    private long meihaoId;
    private String name;
    private String imageUrl;
    private String scheme;
    /**
     * uid and pid are longs here, while user ids are Strings in the other realm rows.
     */
    private long uid;
    /**
     * type, subStatus and status are int codes whose values are not defined in this class; they
     * stay 0 when unset.
     */
    private int type;
    private String introduction;
    /**
     * createTime and auditTime are plain longs; no unit or time zone is applied here.
     */
    private long createTime;
    private int subStatus;
    private long pid;
    private int status;
    private long auditTime;

    public long getMeihaoId() {
        return meihaoId;
    }

    public void setMeihaoId(long meihaoId) {
        this.meihaoId = meihaoId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getScheme() {
        return scheme;
    }

    public void setScheme(String scheme) {
        this.scheme = scheme;
    }

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public int getSubStatus() {
        return subStatus;
    }

    public void setSubStatus(int subStatus) {
        this.subStatus = subStatus;
    }

    public long getPid() {
        return pid;
    }

    public void setPid(long pid) {
        this.pid = pid;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public long getAuditTime() {
        return auditTime;
    }

    public void setAuditTime(long auditTime) {
        this.auditTime = auditTime;
    }
}
