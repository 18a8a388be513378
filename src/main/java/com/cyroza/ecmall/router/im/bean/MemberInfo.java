package com.cyroza.ecmall.router.im.bean;

/**
 * Plain data holder for an IM member; every field is public and may be null.
 */
public class MemberInfo {
    // 用户ID
    public String uid;
    // 用户头像
    public String avatarUrl;
    //用户姓名
    public String userName;
    //员工类型
    public String workType;
    //员工职位
    public String jobTitle;
}
