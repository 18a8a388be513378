/*
 * Event with one flag, isCloseScroll, set from its sole constructor argument.
 */
package com.cyroza.ecmall.zhibobus.liveroom.bean.event;

public class LinkMicLiveRoomSwitchEvent {
    public boolean isCloseScroll;

    public LinkMicLiveRoomSwitchEvent(boolean isCloseScroll) {
        this.isCloseScroll = isCloseScroll;
    }
}
