package com.cyroza.ecmall.friendcircle.model.bean;

import com.mx.ixtero.MBean;

/**
 * One dynamic, as the server answers a detail request or a newly sent dynamic.
 */
public class FriendMynamicDetailBean extends MBean {
    public MainInfo data;
}
