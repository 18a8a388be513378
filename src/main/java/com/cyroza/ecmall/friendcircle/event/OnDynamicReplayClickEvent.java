package com.cyroza.ecmall.friendcircle.event;

/**
 * A reply is to be written to a dynamic, or, when isReplay, to the user beReplyedUserId (named reName) under it.
 */
public class OnDynamicReplayClickEvent {
    private final long id;
    private final String beReplyedUserId;
    private final boolean replay;
    private final String reName;

    public OnDynamicReplayClickEvent(long id, String beReplyedUserId, boolean replay, String reName) {
        this.id = id;
        this.beReplyedUserId = beReplyedUserId;
        this.replay = replay;
        this.reName = reName;
    }

    public long getId() {
        return id;
    }

    public String getBeReplyedUserId() {
        return beReplyedUserId;
    }

    public boolean isReplay() {
        return replay;
    }

    public String getReName() {
        return reName;
    }
}
