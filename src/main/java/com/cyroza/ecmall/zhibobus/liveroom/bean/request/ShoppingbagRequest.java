/*
 * Shopping bag request for a live room; replayFlag is an int passed alongside the room ID.
 */
package com.cyroza.ecmall.zhibobus.liveroom.bean.request;

import retrofit2.BaseRequest;

public class ShoppingbagRequest extends BaseRequest {
    public String liveRoomId;
    public int replayFlag;

    public ShoppingbagRequest(String liveRoomId, int replayFlag) {
        this.liveRoomId = liveRoomId;
        this.replayFlag = replayFlag;
    }
}
