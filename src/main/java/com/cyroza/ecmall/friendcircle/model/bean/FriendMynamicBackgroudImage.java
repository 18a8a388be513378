package com.cyroza.ecmall.friendcircle.model.bean;

import com.mx.ixtero.MBean;

/**
 * The cover picture of a user's friend circle.
 */
public class FriendMynamicBackgroudImage extends MBean {
    public Data data;

    public static class Data {
        public String backgroundImage;
    }
}
