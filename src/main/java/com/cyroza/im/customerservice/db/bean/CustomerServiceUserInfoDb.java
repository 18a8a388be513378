/*
 * A Realm row for one chat member, made of plain fields and accessors. id and groupId have setters
 * but no getters here, so only the other fields are read back through this class.
 */
package com.cyroza.im.customerservice.db.bean;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * A member of a customer-service chat as the server gave it (getEveryCustomerAvatar), kept under
 * the key "groupId#uid", with the store, staff, guide page and VIP label of its extra.
 */
public class CustomerServiceUserInfoDb extends RealmObject {

    /**
     * Realm keeps one row per key value. Since the key joins group and uid, the same user in two
     * groups gets two rows, each with its own name and avatar.
     */
    @PrimaryKey
    private String id;
    /**
     * groupId and uid repeat the two halves of id. They are set separately, so keeping them in
     * agreement with the key rests on whoever fills the row.
     */
    private String groupId;
    private String uid;
    private String userName;
    private String avatar;
    private String storeid;
    private String staffid;
    private String guideDetailUrl;
    private String viplabel;

    public void setId(String id) {
        this.id = id;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getStoreid() {
        return storeid;
    }

    public void setStoreid(String storeid) {
        this.storeid = storeid;
    }

    public String getStaffid() {
        return staffid;
    }

    public void setStaffid(String staffid) {
        this.staffid = staffid;
    }

    public String getGuideDetailUrl() {
        return guideDetailUrl;
    }

    public void setGuideDetailUrl(String guideDetailUrl) {
        this.guideDetailUrl = guideDetailUrl;
    }

    public String getViplabel() {
        return viplabel;
    }

    public void setViplabel(String viplabel) {
        this.viplabel = viplabel;
    }
}
