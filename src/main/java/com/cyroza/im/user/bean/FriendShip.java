/*
 * Plain holder for a single friend flag, which is false until set.
 */
package com.cyroza.im.user.bean;

public class FriendShip {
    private boolean isFriend;

    public boolean isFriend() {
        return isFriend;
    }

    public void setFriend(boolean friend) {
        isFriend = friend;
    }
}
