package com.cyroza.ecmall.router.im.bean;

/**
 * Plain IM user holder; every field is a public String, possibly null.
 */
public class UserInfo {
    /*用户ID*/
    public String uid;
    // 用户头像
    public String imagePath;
    // 用户昵称
    public String nickName;
    /*用户自定义名称*/
    public String markName;
    /*好友关系*/
    public String friendStatus;
    /*群ID*/
    public String friendId;
}
