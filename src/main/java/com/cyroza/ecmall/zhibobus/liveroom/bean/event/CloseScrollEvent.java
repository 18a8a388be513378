/*
 * Event holding one boolean, isCloseScroll, fixed by its only constructor argument.
 */
package com.cyroza.ecmall.zhibobus.liveroom.bean.event;

/**
 * 点击播放或更多中切换清晰度事件，用于关闭滑动切换直播间
 */
public class CloseScrollEvent {
    public boolean isCloseScroll;

    public CloseScrollEvent(boolean isCloseScroll) {
        this.isCloseScroll = isCloseScroll;
    }
}
