/*
 * Request setting a room's resolution ratio; the constructor takes the int ratio first and the
 * room ID second.
 */
package com.cyroza.ecmall.zhibobus.liveroom.bean.request;

import retrofit2.BaseRequest;

public class UpdateLiveResolutionRatioRequest extends BaseRequest {
    public String liveRoomId;
    public int resolutionRatio;

    public UpdateLiveResolutionRatioRequest(int resolutionRatio, String liveRoomId) {
        this.resolutionRatio = resolutionRatio;
        this.liveRoomId = liveRoomId;
    }
}
