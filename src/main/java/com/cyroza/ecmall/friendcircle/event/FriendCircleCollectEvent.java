package com.cyroza.ecmall.friendcircle.event;

import com.cyroza.ecmall.friendcircle.model.bean.DynamicCollect;

/**
 * A piece of a dynamic (its text, a picture or its video) is to be kept in the user's collection.
 */
public class FriendCircleCollectEvent {
    private DynamicCollect collect;

    public DynamicCollect getCollect() {
        return collect;
    }

    public void setCollect(DynamicCollect collect) {
        this.collect = collect;
    }
}
