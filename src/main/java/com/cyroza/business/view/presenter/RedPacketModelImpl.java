/*
 * Runs the two red packet calls, opening a packet and loading its claim records, through one
 * Retrofit service built from BusinessViewManager's shared instance. Both calls handle replies the
 * same way: success needs a non-null body, non-null data and isSuccess "Y", and only the data
 * reaches the callback. Otherwise the server code and message are passed on when the message is
 * non-empty. An empty code with a generic request-failed text covers missing bodies, empty
 * messages and transport errors.
 */
package com.cyroza.business.view.presenter;

import retrofit2.GRetrofit;

import android.text.TextUtils;

import com.cyroza.business.view.BusinessViewManager;
import com.cyroza.business.view.bean.BVRedPacketListRequest;
import com.cyroza.business.view.bean.BVRedPacketListResponse;
import com.cyroza.business.view.bean.BVRedPacketRequest;
import com.cyroza.business.view.bean.BVRedPacketResponse;
import com.cyroza.business.view.callback.LoadResultCallback;
import com.cyroza.business.view.model.BVRedPacketModel;
import com.cyroza.business.view.service.RedPacketApi;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RedPacketModelImpl implements BVRedPacketModel {

    private final RedPacketApi redPacketService;

    public RedPacketModelImpl() {
        redPacketService = GRetrofit.create(BusinessViewManager.getInstance().getRetrofit(), RedPacketApi.class);
    }

    @Override
    public void getRedPacket(BVRedPacketRequest request, final LoadResultCallback listener) {
        redPacketService.getRedPacket(request).enqueue(new Callback<BVRedPacketResponse>() {
            @Override
            public void onResponse(Call<BVRedPacketResponse> call, Response<BVRedPacketResponse> response) {
                // Example: isSuccess "Y" with null data is still a failure, and if msg is empty
                // the caller gets the generic text.
                if (response.body() != null  && response.body().data != null  && "Y".equals(response.body().isSuccess)) {
                    listener.loadDataSuccess(response.body().data);
                } else {
                    if (response.body() != null  && !TextUtils.isEmpty(response.body().msg)) {
                        listener.loadDataFail(response.body().code, response.body().msg);
                    } else {
                        listener.loadDataFail("", "数据请求失败");
                    }
                }
            }

            @Override
            public void onFailure(Call<BVRedPacketResponse> call, Throwable t) {
                listener.loadDataFail("", "数据请求失败");
            }
        });
    }

    @Override
    public void getRedPacketList(BVRedPacketListRequest request, final LoadResultCallback listener) {
        redPacketService.queryRedPacketRecords(request).enqueue(new Callback<BVRedPacketListResponse>() {
            @Override
            public void onResponse(Call<BVRedPacketListResponse> call, Response<BVRedPacketListResponse> response) {
                // The page bean is passed on as received; paging values are not checked here.
                if (response.body() != null  && response.body().data != null  && "Y".equals(response.body().isSuccess)) {
                    listener.loadDataSuccess(response.body().data);
                } else {
                    if (response.body() != null  && !TextUtils.isEmpty(response.body().msg)) {
                        listener.loadDataFail(response.body().code, response.body().msg);
                    } else {
                        listener.loadDataFail("", "数据请求失败");
                    }
                }
            }

            @Override
            public void onFailure(Call<BVRedPacketListResponse> call, Throwable t) {
                // The Throwable is dropped, so callers cannot tell a network error from a reply
                // without a message.
                listener.loadDataFail("", "数据请求失败");
            }
        });
    }
}
