package com.cyroza.social.topic.viewmodel.event;

/**
 * A tap on a reply's praise: like true to praise it, false to take the praise back.
 */
public class ReplayPraiseEvent {
    private final String replayId;
    private final boolean like;

    public ReplayPraiseEvent(String replayId, boolean like) {
        this.replayId = replayId;
        this.like = like;
    }

    public String getReplayId() {
        return replayId;
    }

    public boolean isLike() {
        return like;
    }
}
