/*
 * Receives the outcome of a live-room list request: the rooms with a start index, a failure with
 * its message, or an empty reply.
 */
package com.cyroza.ecmall.zhibobus.liveroom.viewpager.api;

import com.cyroza.ecmall.zhibobus.liveroom.bean.response.LiveRoomBeanItem;
import com.cyroza.ecmall.zhibobus.liveroom.bean.response.ZBLiveRoomListRes;

import java.util.List;

import retrofit2.Call;

public interface ListCallback {
    void onSuccess(int index, List<LiveRoomBeanItem> data);

    void onFail(Call<ZBLiveRoomListRes> call, String msg);

    void emptyData(Call<ZBLiveRoomListRes> call, String msg);


}
