/*
 * Wraps four coin endpoints of CoinApi as asynchronous calls that report through ResultCallback.
 * Each public method builds a CoinApi proxy from the Retrofit instance captured at construction,
 * enqueues the request and maps the outcome the same way. A body whose isSuccess is "Y" goes to
 * onSuccess whole. Any other body goes to onFail with the server's message. A missing body goes to
 * onFail with a fixed text plus the HTTP status code, and a transport failure goes to onFail with
 * a fixed text. A null Retrofit makes every method a silent no-op, and a null callback drops the
 * result.
 */
package com.cyroza.business.view.service;

import com.cyroza.business.view.BusinessViewManager;
import com.cyroza.business.view.bean.BVRewardRes;
import com.cyroza.business.view.bean.BVRewardtReq;
import com.cyroza.business.view.bean.BVVideoEncourageInfoRes;
import com.cyroza.business.view.bean.ExchangeListReq;
import com.cyroza.business.view.bean.ExchangeListRes;
import com.cyroza.business.view.bean.ExchangeReq;
import com.cyroza.business.view.bean.ExchangeRes;

import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * 类说明：虎币相关接口
 */
public class CoinService {

    /**
     * Set only in the constructor; when it is null, no request is sent and the callback is never
     * invoked, so callers get no signal at all.
     */
    private Retrofit retrofit;

    public CoinService() {
        // Read once here, so a Retrofit that the manager creates later is not picked up by this
        // instance.
        retrofit = BusinessViewManager.getInstance().getRetrofit();
    }

    /**
     * Requests the video encouragement info; the request takes no parameters and the result
     * arrives asynchronously through dataCall.
     */
    public void fetchVideoEncourageInfo(final ResultCallback<BVVideoEncourageInfoRes> dataCall) {
        if (retrofit != null) {
            // A fresh proxy is created on every call; the same pattern repeats in each method of
            // this class.
            CoinApi api = retrofit.create(CoinApi.class);
            retrofit2.Call<BVVideoEncourageInfoRes> call = api.getVideoEncourageInfo();
            call.enqueue(new retrofit2.Callback<BVVideoEncourageInfoRes>() {
                @Override
                public void onResponse(retrofit2.Call<BVVideoEncourageInfoRes> call, Response<BVVideoEncourageInfoRes> response) {
                    // Retrofit leaves body() null for non-2xx responses, so this branch separates
                    // a parsed server reply from an HTTP error.
                    if (response.body() != null) {
                        if (dataCall != null) {
                            // Comparing against the literal keeps a null isSuccess from throwing;
                            // null or any value other than "Y" counts as failure.
                            if ("Y".equals(response.body().isSuccess)) {
                                dataCall.onSuccess(response.body());
                            } else {
                                // The server's msg may be null, and it is passed on unchanged.
                                dataCall.onFail(response.body().msg);
                            }
                        }
                    } else {
                        if (dataCall != null) {
                            // The status code is appended with no separator, so a 500 response
                            // reaches the caller as 数据为null500.
                            dataCall.onFail("数据为null" + response.code());
                        }
                    }
                }

                @Override
                public void onFailure(retrofit2.Call<BVVideoEncourageInfoRes> call, Throwable t) {
                    if (dataCall != null) {
                        // The Throwable is discarded, so callers cannot tell a timeout from any
                        // other transport error.
                        dataCall.onFail("数据请求失败");
                    }
                }
            });
        }
    }

    /**
     * Posts bvRewardtReq to the browse-reward endpoint unchanged; unlike CommentService, no null
     * check is made on the request.
     */
    public void browseReward(BVRewardtReq bvRewardtReq, final ResultCallback<BVRewardRes> dataCall) {
        if (retrofit != null) {
            CoinApi api = retrofit.create(CoinApi.class);
            retrofit2.Call<BVRewardRes> call = api.browseReward(bvRewardtReq);
            call.enqueue(new retrofit2.Callback<BVRewardRes>() {
                @Override
                public void onResponse(retrofit2.Call<BVRewardRes> call, Response<BVRewardRes> response) {
                    if (response.body() != null) {
                        if (dataCall != null) {
                            if ("Y".equals(response.body().isSuccess)) {
                                dataCall.onSuccess(response.body());
                            } else {
                                dataCall.onFail(response.body().msg);
                            }
                        }
                    } else {
                        if (dataCall != null) {
                            dataCall.onFail("数据为null" + response.code());
                        }
                    }
                }

                @Override
                public void onFailure(retrofit2.Call<BVRewardRes> call, Throwable t) {
                    if (dataCall != null) {
                        dataCall.onFail("数据请求失败");
                    }
                }
            });
        }
    }

    /**
     * Loads the exchange list for exchangeListReq; the outcome mapping matches
     * fetchVideoEncourageInfo.
     */
    public void getExchangeList(ExchangeListReq exchangeListReq, final ResultCallback<ExchangeListRes> dataCall) {
        if (retrofit != null) {
            CoinApi api = retrofit.create(CoinApi.class);
            retrofit2.Call<ExchangeListRes> call = api.getExchangeList(exchangeListReq);
            call.enqueue(new retrofit2.Callback<ExchangeListRes>() {
                @Override
                public void onResponse(retrofit2.Call<ExchangeListRes> call, Response<ExchangeListRes> response) {
                    if (response.body() != null) {
                        if (dataCall != null) {
                            if ("Y".equals(response.body().isSuccess)) {
                                dataCall.onSuccess(response.body());
                            } else {
                                dataCall.onFail(response.body().msg);
                            }
                        }
                    } else {
                        if (dataCall != null) {
                            dataCall.onFail("数据为null" + response.code());
                        }
                    }
                }

                @Override
                public void onFailure(retrofit2.Call<ExchangeListRes> call, Throwable t) {
                    if (dataCall != null) {
                        dataCall.onFail("数据请求失败");
                    }
                }
            });
        }
    }

    /**
     * Submits a coin exchange; the outcome mapping matches the other methods except for the field
     * that holds the failure text.
     */
    public void exchangeCoins(ExchangeReq exchangeReq, final ResultCallback<ExchangeRes> dataCall) {
        if (retrofit != null) {
            CoinApi api = retrofit.create(CoinApi.class);
            retrofit2.Call<ExchangeRes> call = api.exchangeCoins(exchangeReq);
            call.enqueue(new retrofit2.Callback<ExchangeRes>() {
                @Override
                public void onResponse(retrofit2.Call<ExchangeRes> call, Response<ExchangeRes> response) {
                    if (response.body() != null) {
                        if (dataCall != null) {
                            if ("Y".equals(response.body().isSuccess)) {
                                dataCall.onSuccess(response.body());
                            } else {
                                // ExchangeRes carries its error text in message rather than msg,
                                // so this line differs from the other three methods.
                                dataCall.onFail(response.body().message);
                            }
                        }
                    } else {
                        if (dataCall != null) {
                            dataCall.onFail("数据为null" + response.code());
                        }
                    }
                }

                @Override
                public void onFailure(retrofit2.Call<ExchangeRes> call, Throwable t) {
                    if (dataCall != null) {
                        dataCall.onFail("数据请求失败");
                    }
                }
            });
        }
    }
}
