/*
 * Carries the inBackground value that ActivityLifecycleTracker passes in, so an event built with
 * true is posted when the app goes to the background.
 */
package com.cyroza.ecmall.zhibobus.utils;

/**
 *
 *
 * 应用进前后台Event
 * foreground为true则说明app当前处于后台；为false则说明app当前处于前台
 */

public class ForegroundEvent {

    private boolean foreground;


    public ForegroundEvent(boolean foreground) {
        this.foreground = foreground;
    }

    public boolean isForeground() {
        return foreground;
    }
}
