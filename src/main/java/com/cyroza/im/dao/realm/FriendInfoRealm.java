package com.cyroza.im.dao.realm;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * A friend of the signed-in user as stored in the common realm: the remark, the letter it is
 * indexed under, and whether the relation is a friendship. Name and picture are in UserRealm.
 */
public class FriendInfoRealm extends RealmObject {

    @PrimaryKey
    private String userId;
    private String remark;
    private String firstLetter;
    /** the relation status the friend list answered; 0 is a friendship */
    private int amFriend;
    private boolean isFriend;
    private String serviceLevelDsc;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getFirstLetter() {
        return firstLetter;
    }

    public void setFirstLetter(String firstLetter) {
        this.firstLetter = firstLetter;
    }

    public int getAmFriend() {
        return amFriend;
    }

    public void setAmFriend(int amFriend) {
        this.amFriend = amFriend;
    }

    public boolean isFriend() {
        return isFriend;
    }

    public void setFriend(boolean friend) {
        isFriend = friend;
    }

    public String getServiceLevelDsc() {
        return serviceLevelDsc;
    }

    public void setServiceLevelDsc(String serviceLevelDsc) {
        this.serviceLevelDsc = serviceLevelDsc;
    }
}
