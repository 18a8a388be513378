package com.cyroza.ecmall.zhibobus.zhubo.callback2

/**
 * 直播间ID回调接口
 */
interface RoomIdCallback {
    /**
     * 返回直播间ID
     *
     * @param liveRoomId 直播间ID
     */
     fun getRoomID(liveRoomId: String);

}
