/*
 * Event carrying one flag, true when the live room is landscape.
 */
package com.cyroza.ecmall.zhibobus.liveroom.bean.event;

public class LiveRoomOrientationEvent {
    public boolean isLandscape;

    public LiveRoomOrientationEvent(boolean isLandscape) {
        this.isLandscape = isLandscape;
    }
}
