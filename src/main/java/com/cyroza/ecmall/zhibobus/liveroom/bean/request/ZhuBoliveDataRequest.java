/*
 * Request carrying one live room ID, set by its only constructor.
 */
package com.cyroza.ecmall.zhibobus.liveroom.bean.request;

import retrofit2.BaseRequest;

public class ZhuBoliveDataRequest extends BaseRequest {

    public String liveRoomId;

    public ZhuBoliveDataRequest(String liveRoomId) {
        this.liveRoomId = liveRoomId;
    }
}
