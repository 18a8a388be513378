/*
 * Request carrying one live room ID, which its only constructor requires.
 */
package com.cyroza.ecmall.zhibobus.liveroom.bean.request;

import retrofit2.BaseRequest;

public class LiveroomInfoRequest extends BaseRequest {
    public String liveRoomId;

    public LiveroomInfoRequest(String liveRoomId) {
        this.liveRoomId = liveRoomId;
    }
}
