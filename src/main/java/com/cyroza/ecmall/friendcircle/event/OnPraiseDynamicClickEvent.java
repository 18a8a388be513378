package com.cyroza.ecmall.friendcircle.event;

/**
 * The praise of a dynamic was tapped; isPraise: it was praised already, so the praise is taken back.
 */
public class OnPraiseDynamicClickEvent {
    private final long id;
    private final boolean praise;

    public OnPraiseDynamicClickEvent(long id, boolean praise) {
        this.id = id;
        this.praise = praise;
    }

    public long getId() {
        return id;
    }

    public boolean isPraise() {
        return praise;
    }
}
