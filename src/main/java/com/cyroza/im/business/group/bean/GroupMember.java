/*
 * A plain holder for one group member as the server sends it: the group and user ids, names, group
 * identity, join time, contact details and the invitation check flag. Some fields have setters,
 * while others can only be read back.
 */
package com.cyroza.im.business.group.bean;

/**
 * 群成员: one member of a group as the group server answers it (group info, member pages,
 * invitation details); GroupMemberRealm is its stored form.
 */
public class GroupMember {

    private String groupId;
    private String userId;
    private String imUserId;
    private String nickname;
    private String groupNickname;
    /** 群身份 */
    private int groupIdentity;
    private long joinTime;
    private String email;
    private String phonenum;
    private String avatar;
    private int userType;
    private UserExtra userExtra;
    /** 1 checked, 2 unchecked (invitation list) */
    private int isCheck;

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

    /**
     * nickname, email, phonenum, avatar, userType and userExtra have getters but no setters, so
     * this class never writes them and they keep their Java defaults until filled some other way.
     */
    public String getNickname() {
        return nickname;
    }

    public String getGroupNickname() {
        return groupNickname;
    }

    public void setGroupNickname(String groupNickname) {
        this.groupNickname = groupNickname;
    }

    public int getGroupIdentity() {
        return groupIdentity;
    }

    public void setGroupIdentity(int groupIdentity) {
        this.groupIdentity = groupIdentity;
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

    public String getPhonenum() {
        return phonenum;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getUserType() {
        return userType;
    }

    public UserExtra getUserExtra() {
        return userExtra;
    }

    /**
     * This is 0 until it is set, and 0 is neither 1 nor 2.
     */
    public int getIsCheck() {
        return isCheck;
    }

    public void setIsCheck(int isCheck) {
        this.isCheck = isCheck;
    }
}
