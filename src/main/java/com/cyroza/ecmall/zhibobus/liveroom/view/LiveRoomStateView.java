/*
 * Contract for room state display: a preheat title, begin-soon notice and timer text, hiding of
 * subscribe and backgrounds, and entry failure; isAdd returns a boolean to the caller.
 */
package com.cyroza.ecmall.zhibobus.liveroom.view;

public interface LiveRoomStateView {
    void showPreheatTitle(String msg, boolean isReplace);

    void showPreheatBeginSoon();

    void showPreheatTimer(String time);

    void hideSubscribe();

    void hideBackground();

    void hideLiveBackground();

    void showAnchorBackSoon(String mVideoUrl);

    void enterRoomFail(int type, String message);


    boolean isAdd();
}
