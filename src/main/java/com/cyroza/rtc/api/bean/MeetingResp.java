/*
 * Serializable response payload that most MeetingApi calls return inside HttpResult. It carries
 * ids like those in MeetingParams, plus the room, the users in it, the server time and the maximum
 * room size. Each call fills only some of these fields, and the rest keep their defaults: "" for
 * the strings, 0 for the numbers, and null for user, users, room and data. maxSize has a getter
 * but no setter.
 */
package com.cyroza.rtc.api.bean;

import com.cyroza.rtc.model.GMData;
import com.cyroza.rtc.model.GMVideoUserInfo;

import java.io.Serializable;
import java.util.List;

public class MeetingResp implements Serializable {

    /**
     * An int that stays 0 unless the response or setTraceId sets it.
     */
    private int traceId = 0;//追踪ID

    private String groupId = "";//群组id
    private String userSig = "";//用户签名
    private long userId = 0;//用户id

    private int roomId = 0;//房间号
    /**
     * 用户信息对象
     */
    private GMVideoUserInfo user = null;
    /**
     * 房间内用户对象
     */
    private List<GMVideoUserInfo> users = null;
    /**
     * 系统时间毫秒数
     */
    private long sysTime = 0;

    /**
     * Has no initializer, so getRoom returns null when a response carries no room.
     */
    private Room room;

    private GMData data = null;

    /**
     * Has no initializer, but as an int it still starts at 0, which is the C2C value in the listed
     * range.
     */
    private int groupType;//	Integer	会议类型[0: C2C,1:项目组 2:公开课]

    private int callType;//	Integer	1:单人 3:多人

    /**
     * There is no setter, so in Java code this field changes only through reflection-based
     * deserialization. Otherwise getMaxSize returns 0.
     */
    private int maxSize;

    public int getMaxSize() {
        return maxSize;
    }

    public Room getRoom() {
        return room;
    }

    public void setRoom(Room room) {
        this.room = room;
    }

    public int getTraceId() {
        return traceId;
    }

    public void setTraceId(int traceId) {
        this.traceId = traceId;
    }

    /**
     * @return 获取群组id
     */

    public String getGroupId() {
        return groupId;
    }

    /**
     * @param groupId 设置群组id
     */
    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    /**
     * @return 获取用户签名
     */

    public String getUserSig() {
        return userSig;
    }

    /**
     * @param userSig 设置用户签名
     */
    public void setUserSig(String userSig) {
        this.userSig = userSig;
    }

    /**
     * @return 获取用户id
     */

    public long getUserId() {
        return userId;
    }

    /**
     * @param userId 设置用户id
     */
    public void setUserId(long userId) {
        this.userId = userId;
    }

    /**
     * @return 获取房间id
     */

    public int getRoomId() {
        return roomId;
    }

    /**
     * @param roomId 设置房间号
     */
    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }

    /**
     * @return 获取用户信息
     */

    public GMVideoUserInfo getUser() {
        return user;
    }

    /**
     * @param user 设置用户信息
     */
    public void setUser(GMVideoUserInfo user) {
        this.user = user;
    }

    /**
     * @return 获取房间内用户对象
     */
    public List<GMVideoUserInfo> getUsers() {
        // Returns the stored list reference, or null if the response had no users, so callers
        // should check for null before iterating.
        return users;
    }

    /**
     * @param users 设置房间内用户对象
     */
    public void setUsers(List<GMVideoUserInfo> users) {
        this.users = users;
    }

    /**
     * @return 获取系统时间毫秒数
     */

    public long getSysTime() {
        // A count of milliseconds, which stays 0 when the response has no time.
        return sysTime;
    }

    /**
     * @param sysTime 设置系统时间毫秒数
     */
    public void setSysTime(long sysTime) {
        this.sysTime = sysTime;
    }

    /**
     * @return 获取扩展参数
     */
    public GMData getData() {
        return data;
    }

    /**
     * @param data 设置扩展参数
     */
    public void setData(GMData data) {
        this.data = data;
    }

    /**
     * @return 会议类型[0: C2C,1:项目组 2:公开课]
     */
    public int getGroupType() {
        return groupType;
    }

    /**
     * @param groupType 会议类型[0: C2C,1:项目组 2:公开课]
     */
    public void setGroupType(int groupType) {
        this.groupType = groupType;
    }

    /**
     * @return 1:单人 3:多人
     */

    public int getCallType() {
        return callType;
    }

    /**
     * @param callType 设置1:单人 3:多人
     */
    public void setCallType(int callType) {
        this.callType = callType;
    }

    @Override
    public String toString() {
        // Prints all fields, including maxSize, which has no setter. The nested room, user and
        // users print through their own toString.
        return "MeetingResp{" +
                "traceId=" + traceId +
                ", groupId='" + groupId + '\'' +
                ", userSig='" + userSig + '\'' +
                ", userId=" + userId +
                ", roomId=" + roomId +
                ", user=" + user +
                ", users=" + users +
                ", sysTime=" + sysTime +
                ", room=" + room +
                ", data=" + data +
                ", groupType=" + groupType +
                ", callType=" + callType +
                ", maxSize=" + maxSize +
                '}';
    }
}
