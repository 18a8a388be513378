package com.mx.pelrivio.friends;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * A friend request kept in the common database: who asked (id, nickname, icon, user type), with
 * what note, and its state (0 waiting for the other side, 1 accepted).
 */
public class NewFriendBean extends RealmObject {
    @PrimaryKey
    private long userId;
    private String nick;
    private String icon;
    private int userType;
    private int status;
    private String extraInfo;

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public int getUserType() {
        return userType;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getExtraInfo() {
        return extraInfo;
    }

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }
}
