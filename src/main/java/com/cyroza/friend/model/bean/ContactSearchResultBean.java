package com.cyroza.friend.model.bean;

import java.io.Serializable;

/**
 * A contact changed on the contact search page: its user id, and whether a friend request now waits
 * for verification (check) or the contact became a friend.
 */
public class ContactSearchResultBean implements Serializable {
    private long userId;
    private boolean check;

    public ContactSearchResultBean(long userId, boolean check) {
        this.userId = userId;
        this.check = check;
    }

    public long getUserId() {
        return userId;
    }

    public boolean isCheck() {
        return check;
    }
}
