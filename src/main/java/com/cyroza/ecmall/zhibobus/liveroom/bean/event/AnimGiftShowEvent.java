/*
 * Event carrying one flag telling whether an animated gift is showing.
 */
package com.cyroza.ecmall.zhibobus.liveroom.bean.event;

public class AnimGiftShowEvent {
    public boolean isAnimGiftShow;

    public AnimGiftShowEvent(boolean isAnimGiftShow) {
        this.isAnimGiftShow = isAnimGiftShow;
    }
}
