package com.cyroza.ecmall.friendcircle.model.bean;

import com.mx.ixtero.MBean;

/**
 * The server's answer to a reply: the reply as kept.
 */
public class ReplyBean extends MBean {
    public FriendCircleReply data;

    public FriendCircleReply getData() {
        return data;
    }
}
