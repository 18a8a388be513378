/*
 * Fetches one red packet's details through a Retrofit service and reports through a
 * LoadResultCallback. A success needs a body whose isSuccess is "Y" and whose data is non-null,
 * and only the data is passed on. Otherwise the server code and message are used when a message
 * exists, else an empty code with a generic request-failed text. Network and parsing errors take
 * the same generic path.
 */
package com.cyroza.business.view.presenter;

import retrofit2.GRetrofit;

import android.text.TextUtils;

import com.cyroza.business.view.BusinessViewManager;
import com.cyroza.business.view.bean.BVRedPacketInfoRequest;
import com.cyroza.business.view.bean.BVRedPacketInfoResponse;
import com.cyroza.business.view.callback.LoadResultCallback;
import com.cyroza.business.view.model.BVRedPacketInfoModel;
import com.cyroza.business.view.service.RedPacketApi;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RedPacketInfoModelImpl implements BVRedPacketInfoModel {

    private final RedPacketApi redPacketService;

    public RedPacketInfoModelImpl() {
        // Built from the shared Retrofit held by BusinessViewManager, so every call here uses that
        // client's settings.
        redPacketService = GRetrofit.create(BusinessViewManager.getInstance().getRetrofit(), RedPacketApi.class);
    }

    @Override
    public void getRedPacketInfo(BVRedPacketInfoRequest request, final LoadResultCallback listener) {

        redPacketService.queryRedPacketById(request).enqueue(new Callback<BVRedPacketInfoResponse>() {
            @Override
            public void onResponse(Call<BVRedPacketInfoResponse> call, Response<BVRedPacketInfoResponse> response) {
                // Example: isSuccess "Y" with null data is still a failure, and if msg is also
                // empty the caller gets the generic text.
                if (response.body() != null  && response.body().data != null && "Y".equals(response.body().isSuccess)) {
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
            public void onFailure(Call<BVRedPacketInfoResponse> call, Throwable t) {
                // The Throwable is dropped, so a transport error looks the same to callers as an
                // empty server reply.
                listener.loadDataFail("", "数据请求失败");
            }
        });
    }
}
