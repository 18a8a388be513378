package com.cyroza.ecmall.friendcircle.homepage.bean;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * A user's home page info kept on the device as the answer's json, for when the server can't be
 * reached.
 */
public class UserInfoRealm extends RealmObject {
    @PrimaryKey
    private long userId;
    private String dataWitJsonStr;

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getDataWitJsonStr() {
        return dataWitJsonStr;
    }

    public void setDataWitJsonStr(String dataWitJsonStr) {
        this.dataWitJsonStr = dataWitJsonStr;
    }
}
