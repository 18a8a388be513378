package com.cyroza.ecmall.friendcircle.model.bean;

import com.mx.ixtero.MBean;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of dynamics of the friend circle (or of one user): data.rows in the server's order.
 */
public class FriendDynamicMainListBean extends MBean {
    public Data data;

    public static class Data {
        public List<MainInfo> rows = new ArrayList<>();
    }
}
