/*
 * Callback interface for the preheat screen; isAdd is its only method that returns a value the
 * caller can query.
 */
package com.cyroza.ecmall.zhibobus.liveroom.view;

public interface PreheatView {


    void showPreheatTitle(String title, boolean isInit);

    void showAnchorBackSoon(String msg);

    void showPreheatBeginSoon();

    void showPreheatTimer(String timer);

    boolean isAdd();

    void hideBackground();

    void hideSubscribe();

    void enterRoomFail(int errcode, String msg);
}
