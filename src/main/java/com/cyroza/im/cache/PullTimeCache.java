package com.cyroza.im.cache;

/**
 * The time of the oldest conversation the list has loaded: the next page is pulled from it.
 */
public class PullTimeCache {
    private static final PullTimeCache INSTANCE = new PullTimeCache();
    private long bottomPullTime;

    public static PullTimeCache getInstance() {
        return INSTANCE;
    }

    /** Keeps the oldest time seen (a 0 time is no time) and gives it back. */
    public long updateBottomPullTime(long time) {
        if (time > 0 && (bottomPullTime == 0 || time < bottomPullTime)) {
            bottomPullTime = time;
        }
        return bottomPullTime;
    }
}
