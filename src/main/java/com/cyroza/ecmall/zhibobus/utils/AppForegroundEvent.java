package com.cyroza.ecmall.zhibobus.utils;

/**
 * Created by ActivityLifecycleTracker each time the app goes to or returns from the background.
 */
public class AppForegroundEvent {

    // true when the app went to the background, false when it came back
    private boolean background;

    public AppForegroundEvent(boolean background) {
        this.background = background;
    }

    public boolean isBackground(){
        return this.background;
    }
}
