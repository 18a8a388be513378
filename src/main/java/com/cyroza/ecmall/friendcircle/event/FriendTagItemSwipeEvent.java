/*
 * Carries the swiped friend together with the SwipeLayout of that row, so a subscriber gets the
 * row's layout alongside the friend it shows, with no lookup.
 */
package com.cyroza.ecmall.friendcircle.event;

import com.mx.pelrivio.friends.FriendInfoBean;
import com.mx.zalrefen.swipe.SwipeLayout;

/**
 * A friend's row of the label being edited was swiped open.
 */
public class FriendTagItemSwipeEvent {
    private final FriendInfoBean friend;
    private final SwipeLayout swipeLayout;

    public FriendTagItemSwipeEvent(FriendInfoBean friend, SwipeLayout swipeLayout) {
        this.friend = friend;
        this.swipeLayout = swipeLayout;
    }

    public FriendInfoBean getFriend() {
        return friend;
    }

    public SwipeLayout getSwipeLayout() {
        return swipeLayout;
    }
}
