package com.cyroza.im.business.group.bean;

/**
 * 面对面建群结果bean
 */

public class GroupFaceBean {

    /**
     * All fields start non-null; isStart starts false.
     */
    public String id = "";//群id
    public String nickName = "";//群名称
    public String faceUrl = "";//群头像
    public boolean isStart = false;//是否开启群面聊功能
}
