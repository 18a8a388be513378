package com.mx.pelrivio.friends;

/**
 * 添加电话薄好友后的返回值
 */

public class AddTelephoneFriendInfo {

    /**
     * 是否进行了添加好友请求
     */
    public boolean addFrdCheck;
    /**
     * 好友ID
     */
    public long friendId;
    /**
     * true:好友，false:陌生人
     */
    public boolean data;
}
