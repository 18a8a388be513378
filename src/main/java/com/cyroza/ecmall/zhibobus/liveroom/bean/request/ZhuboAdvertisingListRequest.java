/*
 * Request body asking for a live room's ads, filtered by the numeric type code.
 */
package com.cyroza.ecmall.zhibobus.liveroom.bean.request;

import retrofit2.BaseRequest;

public class ZhuboAdvertisingListRequest extends BaseRequest {
    public String liveRoomId;
    public int type; //0--观看直播广告，1--开播之前的广告
}
