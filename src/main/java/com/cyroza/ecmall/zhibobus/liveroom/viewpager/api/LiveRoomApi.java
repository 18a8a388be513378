/*
 * Fetches live-room lists: a Retrofit instance is supplied first, then each request reports its
 * result to a ListCallback.
 */
package com.cyroza.ecmall.zhibobus.liveroom.viewpager.api;

import com.cyroza.ecmall.zhibobus.liveroom.bean.request.ZBLiveRoomListReq;

import retrofit2.Retrofit;

public interface LiveRoomApi {
    public void setRetrofit(Retrofit retrofit);

    public void loadRoomList(ZBLiveRoomListReq req, ListCallback dataCall);

}
