package com.cyroza.friend.legacy.model.bean;

/**
 * A user row of the shake history: id, name, head picture, IM id, and where it comes from
 * (resourceType 1: found by shaking).
 */
public class UserForSearchBean {
    private String userId;
    private String userName;
    private String userPic;
    private String imId;
    private int resourceType;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserPic() {
        return userPic;
    }

    public void setUserPic(String userPic) {
        this.userPic = userPic;
    }

    public String getImId() {
        return imId;
    }

    public void setImId(String imId) {
        this.imId = imId;
    }

    public int getResourceType() {
        return resourceType;
    }

    public void setResourceType(int resourceType) {
        this.resourceType = resourceType;
    }
}
