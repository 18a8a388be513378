/*
 * Implements LiveRoomApi over Retrofit. Each loadRoomList call builds a PreLoadApi proxy, posts
 * the request asynchronously and maps the reply onto the three ListCallback outcomes. setRetrofit
 * must be called first. Without a Retrofit or a request the call does nothing, and the callback is
 * never invoked.
 */
package com.cyroza.ecmall.zhibobus.liveroom.viewpager.api;

import retrofit2.GRetrofit;

import com.cyroza.ecmall.zhibobus.callback.BaseSdkCallback;
import com.cyroza.ecmall.zhibobus.liveroom.bean.request.ZBLiveRoomListReq;
import com.cyroza.ecmall.zhibobus.liveroom.bean.response.LiveRoomBeanItem;
import com.cyroza.ecmall.zhibobus.liveroom.bean.response.ZBLiveRoomListRes;
import com.cyroza.ecmall.zhibobus.liveroom.viewpager.preload.PreLoadApi;

import java.util.List;

import retrofit2.Call;
import retrofit2.Retrofit;

public class RetrofitLiveRoomApi implements LiveRoomApi {
    private Retrofit retrofit;

    @Override
    public void setRetrofit(Retrofit retrofit) {
        this.retrofit = retrofit;
    }

    @Override
    public void loadRoomList(final ZBLiveRoomListReq req, final ListCallback dataCall) {
        if (retrofit != null && req != null) {
            PreLoadApi liveRoomApi = GRetrofit.create(retrofit, PreLoadApi.class);
            if (liveRoomApi != null) {
                final Call<ZBLiveRoomListRes> call = liveRoomApi.getPreLoadList(req);
                // BaseSdkCallback reports a parsed success, a server error or a transport failure,
                // and each maps to one ListCallback method.
                call.enqueue(new BaseSdkCallback<ZBLiveRoomListRes>() {
                    @Override
                    protected void onSuccess(ZBLiveRoomListRes data) {
                        ZBLiveRoomListRes.LiveRoomBeanData liveRoomData = data.getData();
                        if (liveRoomData != null) {
                            // A reply with no data object or no room list counts as empty. A room
                            // list that is present but empty still goes to onSuccess.
                            if(dataCall != null && liveRoomData.getLiveRooms() != null){
                                // The index points at the requested room in the reply and falls
                                // back to 0 when that room is absent.
                                int initIndex = indexOfRoom(req.getLiveRoomId(), liveRoomData.getLiveRooms());
                                if (initIndex == -1) {
                                    initIndex = 0;
                                }
                                List<LiveRoomBeanItem> items = liveRoomData.getLiveRooms();
                                dataCall.onSuccess(initIndex, items);
                            }else if(dataCall != null){
                                dataCall.emptyData(call, "数据返回为空");
                            }
                        }else if (dataCall != null) {
                            dataCall.emptyData(call, "数据返回为空");
                        }
                    }

                    @Override
                    protected void onError(String errorCode, String errorMsg, ZBLiveRoomListRes response) {
                        super.onError(errorCode, errorMsg, response);
                        if (dataCall != null) {
                            String message = errorMsg;
                            // The response's own msg replaces errorMsg whenever a response body
                            // exists.
                            if (response != null) {
                                message = response.msg;
                            }
                            dataCall.onFail(call, message);
                        }
                    }

                    @Override
                    protected void onFailure(Throwable t) {
                        super.onFailure(t);
                        if (dataCall != null) {
                            dataCall.onFail(call, t.getMessage());
                        }
                    }
                });
            }
        }
    }

    /**
     * Returns 0 for a null or empty id, -1 when no entry matches, and otherwise the first matching
     * index; null entries are skipped. Example: id "b" in [a, null, b] gives 2.
     */
    public static int indexOfRoom(String liveRoomId, List<LiveRoomBeanItem> liveRoomList) {
        if (liveRoomId == null || liveRoomId.length() == 0) return 0;
        for (int i = 0; i < liveRoomList.size(); i++) {
            LiveRoomBeanItem entity = liveRoomList.get(i);
            if (entity == null) continue;
            if (liveRoomId.equals(entity.getId())) {
                return i;
            }
        }
        return -1;
    }

}
