package com.cyroza.im.user.bean;

import java.io.Serializable;

/**
 * A user as the user-info answers carry it: id, nick name, head picture, signature, phone number,
 * the remark the signed-in user gave, the page of the user and the certificate grade.
 */
public class UserEntity implements Serializable {
    public long id;
    public String nickname;
    public String facePicUrl;
    public String userSign;
    public String phoneNumber;
    public String reMarkName;
    public String scheme;
    public String certificate_grade;
    /** 1 a woman, 2 a man, else not given */
    public int gender;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public int getGender() {
        return gender;
    }

    public String getFacePicUrl() {
        return facePicUrl;
    }

    public String getUserSign() {
        return userSign;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getReMarkName() {
        return reMarkName;
    }

    public void setReMarkName(String reMarkName) {
        this.reMarkName = reMarkName;
    }

    public String getScheme() {
        return scheme;
    }

    public String getCertificate_grade() {
        return certificate_grade;
    }
}
