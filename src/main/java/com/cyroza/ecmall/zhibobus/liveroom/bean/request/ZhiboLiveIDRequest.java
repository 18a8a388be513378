/*
 * Request carrying one live room ID, required by its only constructor.
 */
package com.cyroza.ecmall.zhibobus.liveroom.bean.request;

import retrofit2.BaseRequest;

public class ZhiboLiveIDRequest extends BaseRequest {
    public String liveRoomId;

    public ZhiboLiveIDRequest(String liveRoomId) {
        this.liveRoomId = liveRoomId;
    }

}
