package com.cyroza.ecmall.zhibobus.liveroom.presenter;


/**
 * The live room's info presenter (LiveRoomInfoPresenterImpl).
 */
public interface ErrorCallback {
    void showError(String roomId);
    void showEmpty();
}
