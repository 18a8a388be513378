package com.cyroza.ecmall.zhibobus.liveroom.presenter;


/**
 * The shopping bag presenter (LiveRoomPresenterImpl): loads the room's goods and coupons.
 */
public interface ResultCallback {
    void onResult(String roomId, boolean isChoose);
}
