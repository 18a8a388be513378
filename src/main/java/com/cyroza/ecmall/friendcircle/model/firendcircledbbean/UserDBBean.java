/*
 * Realm row for a user shown in a stored dynamic (author, replier or reminded friend), keeping id,
 * nickname, face picture URL, the dynamic it was stored with and an expert type string.
 */
package com.cyroza.ecmall.friendcircle.model.firendcircledbbean;

import io.realm.RealmObject;

/**
 * A user named in a kept dynamic: its author, a replier or a reminded friend.
 */
public class UserDBBean extends RealmObject {
    private long userId;
    private String nickName;
    private String facePicUrl;
    /**
     * The dynamic this user row was stored for; the same user can appear in several rows, one for
     * each dynamic.
     */
    private long dynamicId;
    /**
     * Stored as given, with a setter but no getter here, so its values are not checked.
     */
    private String expertType;

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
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

    public void setExpertType(String expertType) {
        this.expertType = expertType;
    }
}
