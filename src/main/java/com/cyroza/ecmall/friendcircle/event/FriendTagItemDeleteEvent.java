package com.cyroza.ecmall.friendcircle.event;

import com.mx.pelrivio.friends.FriendInfoBean;

/**
 * A friend is taken out of the label being edited.
 */
public class FriendTagItemDeleteEvent {
    private final FriendInfoBean friend;

    public FriendTagItemDeleteEvent(FriendInfoBean friend) {
        this.friend = friend;
    }

    public FriendInfoBean getFriend() {
        return friend;
    }
}
