/*
 * Request pairing a live room ID with a live state, both strings set by the constructor.
 */
package com.cyroza.ecmall.zhibobus.liveroom.bean.request;

import retrofit2.BaseRequest;

public class LivingStateRequest extends BaseRequest {
    public String liveRoomId;
    public String liveState;

    public LivingStateRequest(String liveRoomId, String liveState) {
        this.liveRoomId = liveRoomId;
        this.liveState = liveState;
    }
}
