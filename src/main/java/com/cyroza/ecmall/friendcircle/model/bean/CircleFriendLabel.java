package com.cyroza.ecmall.friendcircle.model.bean;

import com.mx.pelrivio.friends.FriendInfoBean;

import java.util.List;

/**
 * A label of the user's friends (who may see a dynamic), with its friends.
 */
public class CircleFriendLabel {
    private long id;
    private String name;
    private int quantity;
    private List<FriendInfoBean> friends;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public List<FriendInfoBean> getFriends() {
        return friends;
    }

    public void setFriends(List<FriendInfoBean> friends) {
        this.friends = friends;
    }
}
