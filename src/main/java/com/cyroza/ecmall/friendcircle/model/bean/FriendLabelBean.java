/*
 * A friend label as received, read-only: its id, name, friend count and friends.
 */
package com.cyroza.ecmall.friendcircle.model.bean;

import com.mx.pelrivio.friends.FriendInfoBean;

import java.util.List;

/**
 * A friend label as the server answers it.
 */
public class FriendLabelBean {
    private long id;
    private String name;
    /**
     * The count is an int here, while CircleFriendLabel keeps it as a long.
     */
    private int quantity;
    private List<FriendInfoBean> friends;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getQuantity() {
        return quantity;
    }

    public List<FriendInfoBean> getFriends() {
        return friends;
    }
}
