/*
 * Lets a live-room fragment report its background image URL and a scroll flag back to the adapter.
 */
package com.cyroza.ecmall.zhibobus.liveroom.viewpager;

public interface LiveRoomCallBack {
    void callImgUrl(String backgroundImg, boolean setCloseScroll);
}
