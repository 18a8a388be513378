/*
 * One Realm row per member of one group. The key joins group and IM user, the group id and both
 * user ids also stand as their own columns, and the profile and staff fields sit beside them with
 * a getter and setter each and no logic.
 */
package com.cyroza.im.dao.realm;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * 群成员: the stored form of a GroupMember in the IM realm, one row per group and member.
 */
public class GroupMemberRealm extends RealmObject {

    /** groupId + "#" + imUserId, the row key */
    @PrimaryKey
    private String groupIdWithUserId;
    /**
     * groupId and imUserId repeat the two halves of the key. They are set one by one, so a caller
     * that changes either must build the key again to keep the three in agreement.
     */
    private String groupId;
    /**
     * userId and imUserId are two separate ids for the same member; only imUserId takes part in
     * the key.
     */
    private String userId;
    private String imUserId;
    /**
     * nickname and groupNickname are held side by side; this class does not pick which one is
     * shown.
     */
    private String nickname;
    private String groupNickname;
    /** 群身份, from GroupMember.groupIdentity */
    private int groupMemberType;
    /**
     * A plain long with no unit applied here; it is 0 when never set.
     */
    private long joinTime;
    private String email;
    /**
     * email and phonenum are kept as given, with no format check.
     */
    private String phonenum;
    private String userPic;
    /**
     * An int code whose values are not defined in this class.
     */
    private int userType;
    /**
     * The staff fields are Strings that stay null unless set.
     */
    private String workType;
    private String staffRank;
    private String storeId;
    private String staffHead;
    private String staffNick;

    public String getGroupIdWithUserId() {
        return groupIdWithUserId;
    }

    public void setGroupIdWithUserId(String groupIdWithUserId) {
        this.groupIdWithUserId = groupIdWithUserId;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getImUserId() {
        return imUserId;
    }

    public void setImUserId(String imUserId) {
        this.imUserId = imUserId;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getGroupNickname() {
        return groupNickname;
    }

    public void setGroupNickname(String groupNickname) {
        this.groupNickname = groupNickname;
    }

    public int getGroupMemberType() {
        return groupMemberType;
    }

    public void setGroupMemberType(int groupMemberType) {
        this.groupMemberType = groupMemberType;
    }

    public long getJoinTime() {
        return joinTime;
    }

    public void setJoinTime(long joinTime) {
        this.joinTime = joinTime;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPhonenum() {
        return phonenum;
    }

    public void setPhonenum(String phonenum) {
        this.phonenum = phonenum;
    }

    public String getUserPic() {
        return userPic;
    }

    public void setUserPic(String userPic) {
        this.userPic = userPic;
    }

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public String getWorkType() {
        return workType;
    }

    public void setWorkType(String workType) {
        this.workType = workType;
    }

    public String getStaffRank() {
        return staffRank;
    }

    public void setStaffRank(String staffRank) {
        this.staffRank = staffRank;
    }

    public String getStoreId() {
        return storeId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public String getStaffHead() {
        return staffHead;
    }

    public void setStaffHead(String staffHead) {
        this.staffHead = staffHead;
    }

    public String getStaffNick() {
        return staffNick;
    }

    public void setStaffNick(String staffNick) {
        this.staffNick = staffNick;
    }
}
