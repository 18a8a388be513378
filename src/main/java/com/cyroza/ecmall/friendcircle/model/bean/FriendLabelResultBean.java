package com.cyroza.ecmall.friendcircle.model.bean;

import com.mx.ixtero.MBean;

/**
 * The server's answer to a new label: the label as kept.
 */
public class FriendLabelResultBean extends MBean {
    private FriendLabelBean data;

    public FriendLabelBean getData() {
        return data;
    }
}
