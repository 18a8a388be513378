/*
 * Runs the gift network calls through a Retrofit service and turns each reply into a LoadCallback
 * success or failure. Every call is enqueued, so results arrive later through the Retrofit
 * callback. A reply is a success only when the body exists and isSuccess equals "Y"; the list and
 * coin calls also require non-null data. Failures pass the server code and message when a message
 * is present, and otherwise an empty code with a generic request-failed text. Each branch calls
 * exactly one callback method.
 */
package com.cyroza.business.view.presenter;

import retrofit2.GRetrofit;

import android.text.TextUtils;

import com.cyroza.business.view.BusinessViewManager;
import com.cyroza.business.view.bean.BVGiftBaseResponse;
import com.cyroza.business.view.bean.BVGiftCoinRequest;
import com.cyroza.business.view.bean.BVGiftCoinResponse;
import com.cyroza.business.view.bean.BVGiftOrderRequest;
import com.cyroza.business.view.bean.BVGiftOrderResponse;
import com.cyroza.business.view.bean.BVGiftRequest;
import com.cyroza.business.view.bean.BVGiftResponse;
import com.cyroza.business.view.bean.BVSendGiftRequest;
import com.cyroza.business.view.callback.LoadCallback;
import com.cyroza.business.view.model.BVGiftModel;
import com.cyroza.business.view.service.GiftApi;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GiftModelImpl implements BVGiftModel {

    private final GiftApi giftService;

    public GiftModelImpl() {
        // The service is built from the shared Retrofit held by BusinessViewManager, so base URL
        // and client settings come from there.
        giftService = GRetrofit.create(BusinessViewManager.getInstance().getRetrofit(), GiftApi.class);
    }

    @Override
    public void getGiftList(BVGiftRequest request, final LoadCallback listener) {
        giftService.getGiftList(request).enqueue(new Callback<BVGiftResponse>() {
            @Override
            public void onResponse(Call<BVGiftResponse> call, Response<BVGiftResponse> response) {
                // Success passes on only the data part of the reply. Example: a body with
                // isSuccess "Y" but null data is treated as a failure.
                if (response.body() != null  && response.body().data != null && "Y".equals(response.body().isSuccess)) {
                    listener.loadDataSuccess(response.body().data);
                } else {
                    // An HTTP error with no body, or a body with an empty msg, falls through to
                    // the generic message with an empty code.
                    if (response.body() != null  && !TextUtils.isEmpty(response.body().msg)) {
                        listener.loadDataFail(response.body().code, response.body().msg);
                    } else {
                        listener.loadDataFail("", "数据请求失败");
                    }
                }
            }

            @Override
            public void onFailure(Call<BVGiftResponse> call, Throwable t) {
                // Transport and parsing errors end here, and the Throwable itself is not passed
                // on.
                listener.loadDataFail("", "数据请求失败");
            }
        });
    }

    @Override
    public void getGiftCoin(BVGiftCoinRequest request, final LoadCallback callback) {
        giftService.getUserAsset(request).enqueue(new Callback<BVGiftCoinResponse>() {
            @Override
            public void onResponse(Call<BVGiftCoinResponse> call, Response<BVGiftCoinResponse> response) {
                if (response.body() != null  && response.body().data != null && "Y".equals(response.body().isSuccess)) {
                    // The balance data is passed on by the same rules as the gift list.
                    callback.loadDataSuccess(response.body().data);
                } else {
                    if (response.body() != null  && !TextUtils.isEmpty(response.body().msg)) {
                        callback.loadDataFail(response.body().code, response.body().msg);
                    } else {
                        callback.loadDataFail("", "数据请求失败");
                    }
                }
            }

            @Override
            public void onFailure(Call<BVGiftCoinResponse> call, Throwable t) {
                callback.loadDataFail("", "数据请求失败");
            }
        });
    }

    @Override
    public void sendGift(BVSendGiftRequest request, final LoadCallback BVGiftBaseResponseCallback) {
        giftService.sendGift(request).enqueue(new Callback<BVGiftBaseResponse>() {
            @Override
            public void onResponse(Call<BVGiftBaseResponse> call, Response<BVGiftBaseResponse> response) {
                if (response.body() != null  && response.body() != null  && "Y".equals(response.body().isSuccess)) {
                    // Unlike the list and coin calls, success passes the whole response object,
                    // and no data field is required.
                    BVGiftBaseResponseCallback.loadDataSuccess(response.body());
                } else {
                    if (response.body() != null  && !TextUtils.isEmpty(response.body().msg)) {
                        BVGiftBaseResponseCallback.loadDataFail(response.body().code, response.body().msg);
                    } else {
                        BVGiftBaseResponseCallback.loadDataFail("", "数据请求失败");
                    }
                }
            }

            @Override
            public void onFailure(Call<BVGiftBaseResponse> call, Throwable t) {
                BVGiftBaseResponseCallback.loadDataFail("", "数据请求失败");
            }
        });
    }

    @Override
    public void giftOrder(BVGiftOrderRequest request, final LoadCallback callback) {
        giftService.commitGiftOrder(request).enqueue(new Callback<BVGiftOrderResponse>() {
            @Override
            public void onResponse(Call<BVGiftOrderResponse> call, Response<BVGiftOrderResponse> response) {
                if (response.body() != null  && "Y".equals(response.body().isSuccess)) {
                    // Success passes the whole order response, and it needs only isSuccess "Y".
                    callback.loadDataSuccess(response.body());
                } else {
                    // Order failures prefer the failCode and failReason pair, but only when both
                    // are non-empty. Example: a set failCode with an empty failReason falls
                    // through to code and msg.
                    if (response.body() != null  && !TextUtils.isEmpty(response.body().failCode) &&
                            !TextUtils.isEmpty(response.body().failReason)) {
                        callback.loadDataFail(response.body().failCode, response.body().failReason);
                    } else if (response.body() != null  && !TextUtils.isEmpty(response.body().msg)) {
                        callback.loadDataFail(response.body().code, response.body().msg);
                    } else {
                        callback.loadDataFail("", "数据请求失败");
                    }
                }
            }

            @Override
            public void onFailure(Call<BVGiftOrderResponse> call, Throwable t) {
                // Transport errors give the same generic text as an empty server reply.
                callback.loadDataFail("", "数据请求失败");
            }
        });
    }
}
