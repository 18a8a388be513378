/*
 * Serializable request body that MeetingApi posts for most calls. Each call fills only the fields
 * it needs. Strings start as "" rather than null, ints and the long start at 0, and the object and
 * list fields start as null, so any getter returns these defaults until its setter runs. No setter
 * checks or copies its argument.
 */
package com.cyroza.rtc.api.bean;

import com.cyroza.rtc.model.GMData;
import com.cyroza.rtc.model.GMVideoUserInfo;

import java.io.Serializable;
import java.util.List;

public class MeetingParams implements Serializable {
    /**
     * 请求类型
     */
    private int bizType;

    /**
     * 用户平台
     */
    private int appUserType = 0;

    /**
     * 额外参数类型
     */
    private int extraType = 0;

    /**
     * 群组id
     */
    private String groupId = "";
    /**
     * 子群组id
     */
    private String sGroupId = "";

    /**
     * 房间id
     */
    private int roomId = 0;

    /**
     * 用户签名
     */
    private String userSig = "";

    /**
     * 用户id
     */
    private long userId = 0;

    /**
     * 用户类型
     */
    private int userType = 0;

    /**
     * The default 0 matches neither listed value, so a request that never calls setCallType
     * carries a call type outside 1 and 3.
     */
    private int callType = 0;//	Integer	1:单人 3:多人

    /**
     * The default 0 is the C2C value, so a request that never calls setGroupType is sent as C2C.
     */
    private int groupType = 0;//会议类型[0: C2C,1:项目组 2:公开课]

    /**
     * The default 0 is not the Android value 2, so the body carries 0 unless setClientId(2) is
     * called.
     */
    private int clientId = 0;//用户请求类型[2:Android]
    /**
     * 主叫用户ID
     */
    private GMVideoUserInfo caller = null;
    /**
     * 被叫用户ID数组
     */
    private List<GMVideoUserInfo> calleds = null;
    /**
     * 用户信息
     */
    private GMVideoUserInfo user = null;
    /**
     * 扩展参数
     */
    private GMData data = null;

    /**
     * 获取请求类型
     */
    public int getBizType() {
        return bizType;
    }

    /**
     * 设置请求类型
     */
    public void setBizType(int bizType) {
        // Stores any int unchecked. Without this call bizType stays 0, since the field has no
        // initializer.
        this.bizType = bizType;
    }

    /**
     * 获取用户平台
     */
    public int getAppUserType() {
        return appUserType;
    }

    /**
     * 设置用户平台
     */
    public void setAppUserType(int appUserType) {
        this.appUserType = appUserType;
    }

    /**
     * 获取额外参数类型
     */
    public int getExtraType() {
        return extraType;
    }

    /**
     * @param extraType 设置额外参数类型
     */
    public void setExtraType(int extraType) {
        this.extraType = extraType;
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
        // Passing null replaces the "" default, after which getGroupId returns null.
        this.groupId = groupId;
    }

    /**
     * @return 获取子群id
     */

    public String getsGroupId() {
        // Returns "" unless setsGroupId has stored another value, which may be null.
        return sGroupId;
    }

    /**
     * @param sGroupId 设置子群id
     */
    public void setsGroupId(String sGroupId) {
        this.sGroupId = sGroupId;
    }

    /**
     * @return 获取房间id
     */

    public int getRoomId() {
        return roomId;
    }

    /**
     * @param roomId 设置房间id
     */
    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }

    /**
     * @return 获取呼叫类型
     */
    public int getCallType() {
        return callType;
    }

    /**
     * @param callType 设置呼叫类型
     */
    public void setCallType(int callType) {
        this.callType = callType;
    }

    /**
     * @return 获取用户签名
     */

    public String getUserSig() {
        // Returns "" until setUserSig is called.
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
     * @return 获取用户类型
     */

    public int getUserType() {
        return userType;
    }

    /**
     * @param userType 设置用户类型
     */
    public void setUserType(int userType) {
        this.userType = userType;
    }

    /**
     * @return 获取主叫用户ID
     */

    public GMVideoUserInfo getCaller() {
        // Returns null until setCaller is called.
        return caller;
    }

    /**
     * @param caller 设置主叫用户ID
     */
    public void setCaller(GMVideoUserInfo caller) {
        this.caller = caller;
    }

    /**
     * @return 获取被叫用户ID数组
     */
    public List<GMVideoUserInfo> getCalleds() {
        // Returns the stored list itself, or null if none was set, so a caller that edits it also
        // changes this request.
        return calleds;
    }

    /**
     * @param calleds 设置被叫用户ID数组
     */
    public void setCalleds(List<GMVideoUserInfo> calleds) {
        // Keeps the caller's list reference rather than a copy, so later edits to that list show
        // up in this object.
        this.calleds = calleds;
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
     * @return 获取群组类型
     */
    public int getGroupType() {
        return groupType;
    }

    /**
     * @param groupType 设置群组类型
     */
    public void setGroupType(int groupType) {
        this.groupType = groupType;
    }

    /**
     * @return 获取扩展参数
     */
    public GMData getData() {
        // Returns null until setData is called.
        return data;
    }

    /**
     * @param data 设置扩展参数
     */
    public void setData(GMData data) {
        this.data = data;
    }

    /**
     * @return 返回用户平台
     */
    public int getClientId() {
        return clientId;
    }

    /**
     * @param clientId 用户平台
     */
    public void setClientId(int clientId) {
        this.clientId = clientId;
    }

    @Override
    public String toString() {
        // Prints every field, including userSig. Nested objects and the list use their own
        // toString, and unset object fields print as null.
        return "MeetingParams{" +
                "bizType=" + bizType +
                ", appUserType=" + appUserType +
                ", extraType=" + extraType +
                ", groupId='" + groupId + '\'' +
                ", sGroupId='" + sGroupId + '\'' +
                ", roomId=" + roomId +
                ", userSig='" + userSig + '\'' +
                ", userId=" + userId +
                ", userType=" + userType +
                ", callType=" + callType +
                ", groupType=" + groupType +
                ", clientId=" + clientId +
                ", caller=" + caller +
                ", calleds=" + calleds +
                ", user=" + user +
                ", data=" + data +
                '}';
    }
}
