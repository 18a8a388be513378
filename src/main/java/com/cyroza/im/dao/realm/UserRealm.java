package com.cyroza.im.dao.realm;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * A user as stored in the signed-in user's common realm (name, picture, contact), keyed by user id.
 */
public class UserRealm extends RealmObject {

    @PrimaryKey
    private String userId;
    private String nickname;
    private String userPic;
    private String email;
    private String phonenum;
    /** the user type, under the name its callers use */
    private int usertType;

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

    public String getUserPic() {
        return userPic;
    }

    public void setUserPic(String userPic) {
        this.userPic = userPic;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPhonenum() {
        return phonenum;
    }

    public void setPhonenum(String phonenum) {
        this.phonenum = phonenum;
    }

    public int getUsertType() {
        return usertType;
    }

    public void setUsertType(int usertType) {
        this.usertType = usertType;
    }
}
