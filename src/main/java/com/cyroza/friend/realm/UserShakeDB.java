/*
 * Realm model for a user record holding identity, profile text, a location and a shake time; it is
 * also Serializable, so the object can be passed as a plain value. Realm stores each private
 * field, and each field is read or written only through its matching getter and setter. The
 * accessors do no checks, so null strings and zero values are stored exactly as given.
 */
package com.cyroza.friend.realm;

import io.realm.RealmObject;

import java.io.Serializable;

/**
 * 摇一摇用户
 */
public class UserShakeDB extends RealmObject implements Serializable {

    private String userId;//用户id
    private String nickname;//用户昵称
    private String avatarUrl;//用户头像
    private String phone;
    private String city;
    private String province;
    private String signature;

    /**
     * The shake-time accessors sit above their field; declaration order has no effect in Java.
     */
    public long getShakeTime() {
        return shakeTime;
    }

    public void setShakeTime(long shakeTime) {
        this.shakeTime = shakeTime;
    }

    private long shakeTime;//摇到时间
    /**
     * Latitude and longitude are plain doubles with no range check, and an unset location reads
     * back as 0.0.
     */
    private double latitude;//纬度
    private double longitude;//经度

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }
}
