package com.cyroza.ecmall.friendcircle.model.bean;

import com.mx.ixtero.MBean;

/**
 * The answer to the question who a dynamic is shown to or hidden from.
 */
public class FriendCircleUserListResponse extends MBean {
    private FriendCircleUserList data;

    public FriendCircleUserList getData() {
        return data;
    }
}
