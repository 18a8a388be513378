/*
 * Realm row for one praise on a stored dynamic, holding who gave it (user id, nickname, face
 * picture URL) and the id of the dynamic it belongs to, read and written through plain getters and
 * setters.
 */
package com.cyroza.ecmall.friendcircle.model.firendcircledbbean;

import io.realm.RealmObject;

/**
 * A user who praised a kept dynamic.
 */
public class PraiseDBBean extends RealmObject {
    private long userId;
    private String nickName;
    private String facePicUrl;
    /**
     * Ties the praise to its dynamic; it has a setter but no getter here, so it is filled in when
     * the row is built.
     */
    private long dynamicId;

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getNickName() {
        return nickName;
    }

    public String getFacePicUrl() {
        return facePicUrl;
    }

    public void setFacePicUrl(String facePicUrl) {
        this.facePicUrl = facePicUrl;
    }

    public void setDynamicId(long dynamicId) {
        this.dynamicId = dynamicId;
    }
}
