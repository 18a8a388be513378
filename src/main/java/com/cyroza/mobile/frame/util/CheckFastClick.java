package com.cyroza.mobile.frame.util;

import android.os.SystemClock;

/**
 * Guards a click handler against repeated taps: a click within the interval after the last one
 * that passed counts as fast, and is to be ignored.
 */
public class CheckFastClick {
    private static final long DEFAULT_INTERVAL = 500;
    private static final long DOUBLE_CLICK_INTERVAL = 800;
    private static long lastClick = -DOUBLE_CLICK_INTERVAL;

    public static boolean isFastClick() {
        return isFastClick(DEFAULT_INTERVAL);
    }

    /** Whether this click comes within intervalMillis of the last one that passed. */
    public static synchronized boolean isFastClick(long intervalMillis) {
        long now = SystemClock.elapsedRealtime();
        if (now - lastClick < intervalMillis) {
            return true;
        }
        lastClick = now;
        return false;
    }

    public static boolean isFastDoubleClick() {
        return isFastClick(DOUBLE_CLICK_INTERVAL);
    }
}
