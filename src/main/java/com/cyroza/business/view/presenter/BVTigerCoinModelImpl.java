/*
 * Wraps the coin-related endpoints of CoinApi behind the BVTigerCoinModel interface and turns each
 * asynchronous Retrofit call into a ResultCallback success or failure. The constructor builds the
 * CoinApi proxy once from the Retrofit instance held by the BusinessViewManager singleton. Each
 * loading method enqueues one call on that proxy and returns at once, so results arrive later
 * through the callback. A response counts as success only when its body is present and its
 * isSuccess field equals the literal it is compared with. Otherwise the failure path gets the HTTP
 * status code, a message from the body, or code and failReason joined together, and transport
 * errors map to onFail with a constant message.
 */
package com.cyroza.business.view.presenter;

import retrofit2.GRetrofit;

import android.text.TextUtils;

import com.cyroza.business.view.BusinessViewManager;
import com.cyroza.business.view.bean.ExchangeListReq;
import com.cyroza.business.view.bean.ExchangeListRes;
import com.cyroza.business.view.bean.ExchangeReq;
import com.cyroza.business.view.bean.ExchangeRes;
import com.cyroza.business.view.bean.SignInfoRes;
import com.cyroza.business.view.bean.TigerCoinInfoRes;
import com.cyroza.business.view.bean.WorkListRes;
import com.cyroza.business.view.model.BVTigerCoinModel;
import com.cyroza.business.view.service.CoinApi;
import com.cyroza.business.view.service.ResultCallback;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BVTigerCoinModelImpl implements BVTigerCoinModel {

    /**
     * Retrofit-generated proxy shared by every request method; the first three methods return
     * without calling back when it is null.
     */
    private final CoinApi service;

    public BVTigerCoinModelImpl() {
        // The proxy is created once here and reused for every request made through this model.
        service = GRetrofit.create(BusinessViewManager.getInstance().getRetrofit(), CoinApi.class);
    }

    @Override
    public void loadTaskList(final ResultCallback<WorkListRes> dataCall) {
        // Returns silently without invoking dataCall, so a caller waiting for onSuccess or onFail
        // gets neither when the service is missing.
        if (service == null) {
            return;
        }
        Call<WorkListRes> call = service.getWorkList();
        call.enqueue(new Callback<WorkListRes>() {
            @Override
            public void onResponse(Call<WorkListRes> call, Response<WorkListRes> response) {
                // Retrofit leaves the body null for non-2xx responses, so the failure carries the
                // HTTP status as a string; for example, a 404 becomes "404".
                if (response.body() == null) {
                    if (dataCall != null) {
                        dataCall.onFail(response.code() + "");
                    }
                } else {
                    if (dataCall != null) {
                        // A parsed body is still treated as a failure unless isSuccess equals the
                        // compared literal, in which case the server's msg is forwarded instead.
                        if ("".equals(response.body().isSuccess)) {
                            dataCall.onSuccess(response.body());
                        } else {
                            dataCall.onFail(response.body().msg);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<WorkListRes> call, Throwable t) {
                if (dataCall != null) {
                    dataCall.onFail("");
                }
            }
        });
    }

    @Override
    public void loadExchangeList(ExchangeListReq req, final ResultCallback<ExchangeListRes> dataCall) {
        if (service == null) {
            return;
        }
        Call<ExchangeListRes> call = service.getExchangeList(req);
        call.enqueue(new Callback<ExchangeListRes>() {
            @Override
            public void onResponse(Call<ExchangeListRes> call, Response<ExchangeListRes> response) {
                if (response.body() == null) {
                    if (dataCall != null) {
                        dataCall.onFail(response.code() + "");
                    }
                } else {
                    if (dataCall != null) {
                        if ("".equals(response.body().isSuccess)) {
                            dataCall.onSuccess(response.body());
                        } else {
                            dataCall.onFail(response.body().msg);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<ExchangeListRes> call, Throwable t) {
                if (dataCall != null) {
                    dataCall.onFail("");
                }
            }
        });
    }

    @Override
    public void exchange(ExchangeReq req, final ResultCallback<ExchangeRes> dataCall) {
        if (service == null) {
            return;
        }
        // The call is enqueued directly without being kept, so the request cannot be cancelled
        // from this model.
        service.exchangeCoins(req).enqueue(new Callback<ExchangeRes>() {
            @Override
            public void onResponse(Call<ExchangeRes> call, Response<ExchangeRes> response) {
                if (response.body() == null) {
                    if (dataCall != null) {
                        dataCall.onFail(response.code() + "");
                    }
                } else {
                    if (dataCall != null) {
                        if ("".equals(response.body().isSuccess)) {
                            dataCall.onSuccess(response.body());
                        } else {
                            // Unlike the two list loaders, a rejected exchange forwards the body's
                            // message field rather than msg.
                            dataCall.onFail(response.body().message);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<ExchangeRes> call, Throwable t) {
                if (dataCall != null) {
                    dataCall.onFail("");
                }
            }
        });
    }

    @Override
    public void doSignIn(final ResultCallback<SignInfoRes.DataBean> dataCall) {

        service.doSign(!BusinessViewManager.getInstance().isEnabled() ? "" : "").enqueue(new Callback<SignInfoRes>() {
                    @Override
                    public void onResponse(Call<SignInfoRes> call, Response<SignInfoRes> response) {
                        if (null != response.body() && null != response.body().dataInfo && "".equals(response.body().isSuccess)) {
                            dataCall.onSuccess(response.body().dataInfo);
                        } else if (null != response.body() && !TextUtils.isEmpty(response.body().failReason)) {
                            dataCall.onFail(response.body().code + response.body().failReason);
                        } else {
                            // This branch covers a null body and a body with an empty failReason
                            // alike, so both produce the same constant message.
                            dataCall.onFail("");
                        }
                    }

                    @Override
                    public void onFailure(Call<SignInfoRes> call, Throwable t) {
                        dataCall.onFail("");
                    }
                }
        );
    }

    @Override
    public void getSignInfo(final ResultCallback<SignInfoRes.DataBean> dataCall) {

        service.getSignInfo(!BusinessViewManager.getInstance().isEnabled() ? "" : "").enqueue(new Callback<SignInfoRes>() {
                    @Override
                    public void onResponse(Call<SignInfoRes> call, Response<SignInfoRes> response) {
                        if (null != response.body() && null != response.body().dataInfo && "".equals(response.body().isSuccess)) {
                            dataCall.onSuccess(response.body().dataInfo);
                        } else if (null != response.body() && !TextUtils.isEmpty(response.body().failReason)) {
                            dataCall.onFail(response.body().code + response.body().failReason);
                        } else {
                            dataCall.onFail("");
                        }
                    }

                    @Override
                    public void onFailure(Call<SignInfoRes> call, Throwable t) {
                        dataCall.onFail("");
                    }
                }
        );
    }

    @Override
    public void queryUserAccountInfo(final ResultCallback<TigerCoinInfoRes.DataBean> listener) {

        service.getTigerCoinInfo().enqueue(new Callback<TigerCoinInfoRes>() {
            @Override
            public void onResponse(Call<TigerCoinInfoRes> call, Response<TigerCoinInfoRes> response) {
                if (null != response.body() && null != response.body().data && "".equals(response.body().isSuccess)) {
                    listener.onSuccess(response.body().data);
                } else if (null != response.body() && !TextUtils.isEmpty(response.body().failReason)) {
                    listener.onFail(response.body().code + response.body().failReason);
                } else {
                    listener.onFail("");
                }
            }

            @Override
            public void onFailure(Call<TigerCoinInfoRes> call, Throwable t) {
                listener.onFail("");
            }
        });
    }

    @Override
    public void destroy() {

    }
}
