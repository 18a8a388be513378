/*
 * Declares the form-encoded POST that returns the pre-loadable live-room list for a
 * ZBLiveRoomListReq, passed through the GObject parameter annotation.
 */
package com.cyroza.ecmall.zhibobus.liveroom.viewpager.preload;

import com.cyroza.ecmall.zhibobus.liveroom.bean.request.ZBLiveRoomListReq;
import com.cyroza.ecmall.zhibobus.liveroom.bean.response.ZBLiveRoomListRes;

import retrofit2.Call;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GObject;
import retrofit2.http.POST;

/**
 * 获取可预加载直播间Api接口
 */
public interface PreLoadApi {

    @POST("live/room/getPreLoadList")
    @FormUrlEncoded
    Call<ZBLiveRoomListRes> getPreLoadList(@GObject ZBLiveRoomListReq req);

}
