/*
 * Serializable parameter bundle for one call: role, call type and group type codes, two separate
 * group id strings, a user signature, a room id and the other participant's GMVideoUserInfo. The
 * int fields default to zero and the strings to empty.
 */
package com.cyroza.rtc.model;

import java.io.Serializable;

public class SingleParam implements Serializable {
    private int roleType = 0;//1 邀约者 0 被邀约者  自己呼叫自己时 为0
    private int callType = 0;//1 点对点 2群通话
    private int groupType = 0;//1 讨论组 2 群组  3ws通话
    private String groupID = "";// 讨论组群组离开id
    /**
     * Kept separate from groupID; its accessors are named getsGroupId and setsGroupId after the
     * field.
     */
    private String sGroupId = "";
    private String userSig = "";
    /**
     * Stays zero until setRoomId is called.
     */
    private int roomId = 0;
    /**
     * Null until setThatUserInfo is called, so readers must check it before use.
     */
    private GMVideoUserInfo thatUserInfo;

    public int getRoleType() {
        return roleType;
    }

    public void setRoleType(int roleType) {
        this.roleType = roleType;
    }

    public int getCallType() {
        return callType;
    }

    public void setCallType(int callType) {
        this.callType = callType;
    }

    public int getGroupType() {
        return groupType;
    }

    public void setGroupType(int groupType) {
        this.groupType = groupType;
    }

    public String getGroupID() {
        return groupID;
    }

    public void setGroupID(String groupID) {
        this.groupID = groupID;
    }

    public String getUserSig() {
        return userSig;
    }

    public void setUserSig(String userSig) {
        this.userSig = userSig;
    }

    public int getRoomId() {
        return roomId;
    }

    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }

    public GMVideoUserInfo getThatUserInfo() {
        return thatUserInfo;
    }

    public void setThatUserInfo(GMVideoUserInfo thatUserInfo) {
        this.thatUserInfo = thatUserInfo;
    }

    public String getsGroupId() {
        return sGroupId;
    }

    public void setsGroupId(String sGroupId) {
        this.sGroupId = sGroupId;
    }
}
