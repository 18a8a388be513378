/*
 * Single callback that delivers a ZhuboQueryLiveDataResponse to whoever implements
 * getLiveRoomInfoResponse.
 */
package com.cyroza.ecmall.zhibobus.zhubo.listener;

import com.cyroza.ecmall.zhibobus.liveroom.bean.response.ZhuboQueryLiveDataResponse;

public interface LiveDataListener {
    void getLiveRoomInfoResponse(ZhuboQueryLiveDataResponse response);
}
