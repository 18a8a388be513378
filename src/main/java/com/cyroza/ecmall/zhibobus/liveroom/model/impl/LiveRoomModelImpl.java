/*
 * Wraps the live-room HTTP interface as a callback-based model: each method builds or receives a
 * request, enqueues one asynchronous Retrofit call through a LiveRoomHttp proxy, and reports the
 * outcome to a DataLoadCallback through loadDataSuccess or loadDataFail. The constructor creates
 * one proxy from the config singleton's Retrofit and keeps it in a final field. Several methods
 * instead build a fresh proxy per call, and getCoupon uses the audience Retrofit. In most methods
 * an isSuccess of "Y" means success; otherwise the server's code and msg are forwarded, and fixed
 * or empty strings are used when msg is missing. Every callback checks the listener for null, so a
 * null listener still sends the request but its result is dropped.
 */
package com.cyroza.ecmall.zhibobus.liveroom.model.impl;

import retrofit2.GRetrofit;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.cyroza.business.view.bean.BVRedPacketInfoResponse;
import com.cyroza.ecmall.zhibobus.callback.BaseSdkCallback;
import com.cyroza.ecmall.zhibobus.liveroom.app.GZhiboBusConfig;
import com.cyroza.ecmall.zhibobus.liveroom.bean.request.AnchorAccountRequest;
import com.cyroza.ecmall.zhibobus.liveroom.bean.request.CheckConfigProductRequest;
import com.cyroza.ecmall.zhibobus.liveroom.bean.request.CommentsRequest;
import com.cyroza.ecmall.zhibobus.liveroom.bean.request.CouponRequest;
import com.cyroza.ecmall.zhibobus.liveroom.bean.request.FollowRequest;
import com.cyroza.ecmall.zhibobus.liveroom.bean.request.GoodsGuideRequest;
import com.cyroza.ecmall.zhibobus.liveroom.bean.request.LabelListRequest;
import com.cyroza.ecmall.zhibobus.liveroom.bean.request.LiveAudienceRequest;
import com.cyroza.ecmall.zhibobus.liveroom.bean.request.LiveBadgeRequest;
import com.cyroza.ecmall.zhibobus.liveroom.bean.request.LiveBlackUserRequest;
import com.cyroza.ecmall.zhibobus.liveroom.bean.request.LiveRankAccountRequest;
import com.cyroza.ecmall.zhibobus.liveroom.bean.request.LiveRankListRequest;
import com.cyroza.ecmall.zhibobus.liveroom.bean.request.LiveroomInfoRequest;
import com.cyroza.ecmall.zhibobus.liveroom.bean.request.LivingStateRequest;
import com.cyroza.ecmall.zhibobus.liveroom.bean.request.MatchVoteRequest;
import com.cyroza.ecmall.zhibobus.liveroom.bean.request.RecordOperationRequest;
import com.cyroza.ecmall.zhibobus.liveroom.bean.request.ShoppingbagRequest;
import com.cyroza.ecmall.zhibobus.liveroom.bean.request.UpdateLiveResolutionRatioRequest;
import com.cyroza.ecmall.zhibobus.liveroom.bean.request.ZBAnchorLiveReq;
import com.cyroza.ecmall.zhibobus.liveroom.bean.request.ZBAnchorVideoReq;
import com.cyroza.ecmall.zhibobus.liveroom.bean.request.ZhiboGoodsPoolRequest;
import com.cyroza.ecmall.zhibobus.liveroom.bean.request.ZhiboLiveIDRequest;
import com.cyroza.ecmall.zhibobus.liveroom.bean.request.ZhiboLiveOperaGoodsRequest;
import com.cyroza.ecmall.zhibobus.liveroom.bean.request.ZhuBoliveDataRequest;
import com.cyroza.ecmall.zhibobus.liveroom.bean.request.ZhuboAdHandleAdvertisingRequest;
import com.cyroza.ecmall.zhibobus.liveroom.bean.request.ZhuboAddForbiddenSpeakRequest;
import com.cyroza.ecmall.zhibobus.liveroom.bean.request.ZhuboAdvertisingListRequest;
import com.cyroza.ecmall.zhibobus.liveroom.bean.request.ZhuboRedPCreateRequest;
import com.cyroza.ecmall.zhibobus.liveroom.bean.request.ZhuboRedPInfoRequest;
import com.cyroza.ecmall.zhibobus.liveroom.bean.response.CheckConfigProductBean;
import com.cyroza.ecmall.zhibobus.liveroom.bean.response.CommentsResponse;
import com.cyroza.ecmall.zhibobus.liveroom.bean.response.CreateLiveRoomResult;
import com.cyroza.ecmall.zhibobus.liveroom.bean.response.DataBaseResponse;
import com.cyroza.ecmall.zhibobus.liveroom.bean.response.GetCouponResponse;
import com.cyroza.ecmall.zhibobus.liveroom.bean.response.LabelInfoResult;
import com.cyroza.ecmall.zhibobus.liveroom.bean.response.LiveAudienceList;
import com.cyroza.ecmall.zhibobus.liveroom.bean.response.LiveBadgeResponse;
import com.cyroza.ecmall.zhibobus.liveroom.bean.response.LiveRankAccount;
import com.cyroza.ecmall.zhibobus.liveroom.bean.response.LiveRankListInfo;
import com.cyroza.ecmall.zhibobus.liveroom.bean.response.LiveRoomInfoResponse;
import com.cyroza.ecmall.zhibobus.liveroom.bean.response.ShoppingBagResponse;
import com.cyroza.ecmall.zhibobus.liveroom.bean.response.UploadImgResult;
import com.cyroza.ecmall.zhibobus.liveroom.bean.response.ZBAnchorAccountInfo;
import com.cyroza.ecmall.zhibobus.liveroom.bean.response.ZBAnchorLiveResponse;
import com.cyroza.ecmall.zhibobus.liveroom.bean.response.ZBAnchorVideoResponse;
import com.cyroza.ecmall.zhibobus.liveroom.bean.response.ZhiboBaseResponse;
import com.cyroza.ecmall.zhibobus.liveroom.bean.response.ZhuboEnterGroupResponse;
import com.cyroza.ecmall.zhibobus.liveroom.bean.response.ZhuboGoodsPoolResponse;
import com.cyroza.ecmall.zhibobus.liveroom.bean.response.ZhuboQueryLiveDataResponse;
import com.cyroza.ecmall.zhibobus.liveroom.bean.response.ZhuboRedPCreateResponse;
import com.cyroza.ecmall.zhibobus.liveroom.bean.response.ZhuboRequestADListResponse;
import com.cyroza.ecmall.zhibobus.liveroom.bean.response.ZhuboShoppingBagResponse;
import com.cyroza.ecmall.zhibobus.liveroom.bean.response.ZhuboShoppingbagBean;
import com.cyroza.ecmall.zhibobus.liveroom.bean.response.ZhuboVideoRecordResponse;
import com.cyroza.ecmall.zhibobus.liveroom.listener.DataLoadCallback;
import com.cyroza.ecmall.zhibobus.liveroom.model.LiveRoomHttp;
import com.cyroza.ecmall.zhibobus.liveroom.model.LiveRoomModel;
import com.cyroza.ecmall.zhibobus.zhubo.bean.request.ChooseMatchRequest;
import com.cyroza.ecmall.zhibobus.zhubo.bean.request.LiveRoomRequest;
import com.cyroza.ecmall.zhibobus.zhubo.bean.response.ChooseMatchResponse;
import com.cyroza.mobile.widget.toast.ToastUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.MultipartBody;

import retrofit2.Call;

/**
 * Keeps no per-call state. Each method returns as soon as its call is enqueued, and the outcome
 * reaches the caller later through the listener's success or fail method. The only member is the
 * proxy field, so calls do not depend on each other's order.
 */
public class LiveRoomModelImpl implements LiveRoomModel {

    /**
     * Proxy built once in the constructor and used by every method that does not make its own.
     * Being final, it keeps pointing at the Retrofit instance the config held when this model was
     * constructed, even if the config later hands out a different one.
     */
    private final LiveRoomHttp liveRoomHttp;

    public LiveRoomModelImpl() {
        // Reads the Retrofit from the GZhiboBusConfig singleton at construction time, so the
        // config must already be able to supply it when this model is created. GRetrofit.create
        // turns the LiveRoomHttp interface into a working proxy over that Retrofit.
        liveRoomHttp = GRetrofit.create(GZhiboBusConfig.getInstance().getRetrofit(), LiveRoomHttp.class);
    }
    /**
     * Fetches one live room's details by id. Success requires both the data object and its
     * liveRoom member to be non-null; only the data object goes to the listener, not the envelope.
     * Unlike most methods here, it does not look at isSuccess, and the fixed fallback messages
     * carry an error tag: 1 for a reply that came back without usable data, 2 when the call itself
     * failed.
     */
    @Override
    public void getLiveRoomInfo(String liveRoomId, final DataLoadCallback listener) {
        final Call<LiveRoomInfoResponse> call = liveRoomHttp.getLiveRoomInfo(new LiveroomInfoRequest(liveRoomId));
        call.enqueue(new BaseSdkCallback<LiveRoomInfoResponse>() {
            @Override
            protected void onSuccess(LiveRoomInfoResponse body) {
                if (listener != null) {
                    if (body.getData() != null
                            && body.getData().liveRoom != null) {
                        // The server time arrives on the outer envelope, but only the inner data
                        // object is passed on. Copying it onto the data first means the listener
                        // still receives the time. Without this line, the time would be lost once
                        // the envelope is discarded.
                        body.getData().serverTime = body.serverTime;
                        listener.loadDataSuccess(body.getData());
                    } else {
                        // When the room data is missing, a non-empty server msg is forwarded with
                        // the server code. Otherwise the listener gets an empty code and the fixed
                        // message tagged [server-error:1], so the user always sees some text even
                        // if the server sent none.
                        if (!TextUtils.isEmpty(body.msg)) {
                            listener.loadDataFail(body.code,body.msg);
                        }else {
                            listener.loadDataFail("", "直播异常，请稍后重试~[server-error:1]");
                        }
                    }
                }
            }

            @Override
            protected void onError(String resultStatus, String resultInfo, LiveRoomInfoResponse response) {
                // The base callback's own error handling runs first, and only then is the listener
                // told. The same order is kept in every onError and onFailure below.
                super.onError(resultStatus, resultInfo, response);
                if (listener != null) {
                    // Forwards the error reply's code and msg only when the reply exists and its
                    // msg is non-empty. A missing reply or a blank msg falls back to the same
                    // tag-1 message used for an empty success body.
                    if (response != null && !TextUtils.isEmpty(response.msg)) {
                        listener.loadDataFail(response.code, response.msg);
                    } else {
                        listener.loadDataFail("", "直播异常，请稍后重试~[server-error:1]");
                    }
                }
            }

            @Override
            protected void onFailure(Throwable t) {
                super.onFailure(t);
                if (listener != null) {
                    // The only branch here that uses tag 2. The visible text therefore separates a
                    // call that produced no reply from a reply that was unusable, which are tagged
                    // 1.
                    listener.loadDataFail("", "直播异常，请稍后重试~[server-error:2]");
                }
            }
        });
    }

    /**
     * Loads the shopping bag of a live room for either the host or a viewer. The boolean becomes 1
     * or 0 in the request, so the request's identity field only ever takes those two values. On
     * success the listener receives the data object, not the envelope.
     */
    @Override
    public void getShoppingbagInfo(String liveRoomId, boolean isZhuBoIdentity, final DataLoadCallback listener) {
        final Call<ShoppingBagResponse> call = liveRoomHttp.getShoppingbagInfo(new ShoppingbagRequest(liveRoomId, isZhuBoIdentity ? 1 : 0));
        call.enqueue(new BaseSdkCallback<ShoppingBagResponse>() {
            @Override
            protected void onSuccess(ShoppingBagResponse body) {
                if (listener != null) {
                    // Counts as success when at least one of the two lists has an element. For
                    // example, zero goods and one coupon passes, while two empty or null lists
                    // fail even if the server reported success. isSuccess is never consulted.
                    if (body != null && body.data != null
                            && ((body.data.liveRoomGoods != null && body.data.liveRoomGoods.size() != 0)
                            || (body.data.coupons != null && body.data.coupons.size() != 0))) {
                        listener.loadDataSuccess(body.data);
                    } else {
                        // An empty bag is reported as a failure. The server msg is used when
                        // present; otherwise the fixed shopping-bag message is sent with an empty
                        // code.
                        if (body != null && !TextUtils.isEmpty(body.msg)) {
                            listener.loadDataFail(body.code, body.msg);
                        } else {
                            listener.loadDataFail("", "购物袋数据获取异常，请稍后重试");
                        }
                    }
                }
            }

            @Override
            protected void onError(String resultStatus, String resultInfo, ShoppingBagResponse response) {
                super.onError(resultStatus, resultInfo, response);
                if (listener != null) {
                    // The same fixed message is used in all three fallback paths of this method,
                    // so the listener cannot tell an empty bag from a failed call unless the
                    // server supplied a msg.
                    if (response != null && !TextUtils.isEmpty(response.msg)) {
                        listener.loadDataFail(response.code, response.msg);
                    } else {
                        listener.loadDataFail("", "购物袋数据获取异常，请稍后重试");
                    }
                }
            }

            @Override
            protected void onFailure(Throwable t) {
                super.onFailure(t);
                if (listener != null) {
                    listener.loadDataFail("", "购物袋数据获取异常，请稍后重试");
                }
            }
        });

    }

    /**
     * Loads live-room comments using a request the caller builds in full. Only the comment list
     * itself is handed to the listener. isSuccess is not checked, and an empty list counts as
     * failure.
     */
    @Override
    public void getCommentsInfo(CommentsRequest commentsRequest, final DataLoadCallback listener) {
        final Call<CommentsResponse> call = liveRoomHttp.getCommentsInfo(commentsRequest);
        call.enqueue(new BaseSdkCallback<CommentsResponse>() {
            @Override
            protected void onSuccess(CommentsResponse body) {
                if (listener != null) {
                    // A reply with zero comments is treated like a missing one. For example, a
                    // body whose list has size 0 goes to the failure branch, so the listener has
                    // to read that fail as "nothing to show" rather than as an error.
                    if (body != null && body.data != null
                            && body.data.liveRoomComments != null
                            && body.data.liveRoomComments.size() != 0) {
                        listener.loadDataSuccess(body.data.liveRoomComments);
                    } else {
                        if (body != null && !TextUtils.isEmpty(body.msg)) {
                            listener.loadDataFail(body.code, body.msg);
                        } else {
                            listener.loadDataFail("", "评论数据获取异常，请稍后重试");
                        }
                    }
                }
            }

            @Override
            protected void onError(String resultStatus, String resultInfo, CommentsResponse response) {
                super.onError(resultStatus, resultInfo, response);
                if (listener != null) {
                    // Uses the server msg when it exists; otherwise the fixed comments message
                    // with an empty code. The onFailure path below always uses that fixed message.
                    if (response != null && !TextUtils.isEmpty(response.msg)) {
                        listener.loadDataFail(response.code, response.msg);
                    } else {
                        listener.loadDataFail("", "评论数据获取异常，请稍后重试");
                    }
                }
            }

            @Override
            protected void onFailure(Throwable t) {
                super.onFailure(t);
                if (listener != null) {
                    listener.loadDataFail("", "评论数据获取异常，请稍后重试");
                }
            }
        });
    }

    /**
     * Reports a change of live state to the server. The whole envelope is passed on success. Every
     * other outcome without a non-empty msg reaches the listener as loadDataFail with an empty
     * code and an empty message, so the caller has to supply any user-facing text itself.
     */
    @Override
    public void updateLiveState(LivingStateRequest request, final DataLoadCallback listener) {
        final Call<ZhiboBaseResponse> call = liveRoomHttp.updateLiveState(request);
        call.enqueue(new BaseSdkCallback<ZhiboBaseResponse>() {
            @Override
            protected void onSuccess(ZhiboBaseResponse body) {
                if (listener != null) {
                    // Comparing with "Y".equals means a null isSuccess counts as failure rather
                    // than throwing. Every isSuccess check in this class uses the same form.
                    if (body != null && "Y".equals(body.isSuccess)) {
                        listener.loadDataSuccess(body);
                    } else {
                        if (body != null && !TextUtils.isEmpty(body.msg)) {
                            listener.loadDataFail(body.code, body.msg);
                        } else {
                            listener.loadDataFail("", "");
                        }
                    }
                }
            }

            @Override
            protected void onError(String resultStatus, String resultInfo, ZhiboBaseResponse response) {
                super.onError(resultStatus, resultInfo, response);
                if (listener != null) {
                    if (response != null && !TextUtils.isEmpty(response.msg)) {
                        listener.loadDataFail(response.code, response.msg);
                    } else {
                        listener.loadDataFail("", "");
                    }
                }
            }

            @Override
            protected void onFailure(Throwable t) {
                super.onFailure(t);
                if (listener != null) {
                    listener.loadDataFail("", "");
                }
            }
        });
    }

    /**
     * Claims a coupon through the audience Retrofit rather than the one in the field. A new proxy
     * is built on every call for that reason. Unlike the other methods, this one also shows toasts
     * itself in two failure cases and never looks at isSuccess.
     */
    @Override
    public void getCoupon(CouponRequest couponRequest, final DataLoadCallback listener) {
        LiveRoomHttp audienceRetrofit =   GRetrofit.create(GZhiboBusConfig.getInstance().getAudienceRetrofit(), LiveRoomHttp.class);

        final Call<GetCouponResponse> getCouponCall = audienceRetrofit.getCoupon(couponRequest);
        getCouponCall.enqueue(new BaseSdkCallback<GetCouponResponse>() {
            @Override
            protected void onSuccess(GetCouponResponse getCouponResponse) {
                if (listener != null) {
                    // A null body is the only failure detected on the success path. It both
                    // notifies the listener and shows a toast, so the caller should not show a
                    // second message for it.
                    if (getCouponResponse == null) {
                        listener.loadDataFail("", "领券失败,请稍后重试");
                        ToastUtils.showText("领券失败,请稍后重试");
                    } else {
                        if (getCouponResponse != null) {
                            // Any non-null body counts as success. The request's couponParam is
                            // written onto the response before it is passed on, so the listener
                            // receives it on the object it gets back. The couponRequest parameter
                            // is captured by the anonymous callback, so it must not be reassigned
                            // in this method.
                            getCouponResponse.couponParam = couponRequest.couponParam;
                            listener.loadDataSuccess(getCouponResponse);
                        }
                    }
                }
            }

            @Override
            protected void onError(String resultStatus, String resultInfo, GetCouponResponse response) {
                super.onError(resultStatus, resultInfo, response);
                if (listener != null) {
                    // Takes its text from the resultInfo argument given to onError, not from the
                    // response body. The fixed message is used only when resultInfo is null or
                    // empty. The chosen text is both sent to the listener and shown as a toast.
                    String msg = "领券失败,请稍后重试";
                    if (!TextUtils.isEmpty(resultInfo)) {
                        msg = resultInfo;
                    }
                    listener.loadDataFail("", msg);
                    ToastUtils.showText(msg);
                }
            }

            @Override
            protected void onFailure(Throwable t) {
                super.onFailure(t);
                if (listener != null) {
                    // A failed call notifies the listener but shows no toast, unlike the two paths
                    // above. Any user message for this case is left to the caller.
                    listener.loadDataFail("", "领券失败,请稍后重试");
                }
            }
        });

    }

    /**
     * Queries the live data of a room by id. The envelope is passed on when isSuccess is "Y".
     * Other outcomes follow the usual msg-or-empty-strings fallback, and a network failure also
     * gives two empty strings.
     */
    @Override
    public void queryLiveData(String liveRoomId, final DataLoadCallback listener) {
        ZhuBoliveDataRequest request = new ZhuBoliveDataRequest(liveRoomId);
        final Call<ZhuboQueryLiveDataResponse> call = liveRoomHttp.queryLiveData(request);
        call.enqueue(new BaseSdkCallback<ZhuboQueryLiveDataResponse>() {
            @Override
            protected void onSuccess(ZhuboQueryLiveDataResponse response) {
                if (listener != null) {
                    if (response != null && "Y".equals(response.isSuccess)) {
                        listener.loadDataSuccess(response);
                    } else {
                        if (response != null && !TextUtils.isEmpty(response.msg)) {
                            listener.loadDataFail(response.code, response.msg);
                        } else {
                            listener.loadDataFail("", "");
                        }
                    }
                }
            }

            @Override
            protected void onError(String resultStatus, String resultInfo, ZhuboQueryLiveDataResponse response) {
                super.onError(resultStatus, resultInfo, response);
                if (listener != null) {
                    if (response != null && !TextUtils.isEmpty(response.msg)) {
                        listener.loadDataFail(response.code, response.msg);
                    } else {
                        listener.loadDataFail("", "");
                    }
                }
            }

            @Override
            protected void onFailure(Throwable t) {
                super.onFailure(t);
                if (listener != null) {
                    listener.loadDataFail("", "");
                }
            }
        });
    }

    /**
     * Adds one user to a room's forbidden-speak list. The local variable shadows the field with a
     * new proxy built from the same config Retrofit, so the request goes out the same way the
     * field's proxy would send it.
     */
    @Override
    public void addForBiddenSpeak(String liveRoomId, String userId, final DataLoadCallback listener) {
        LiveRoomHttp liveRoomHttp = GRetrofit.create(GZhiboBusConfig.getInstance().getRetrofit(), LiveRoomHttp.class);
        ZhuboAddForbiddenSpeakRequest request = new ZhuboAddForbiddenSpeakRequest();
        // The endpoint takes a list, so the single id is wrapped in a fixed-size one-element list.
        // A null userId gives a list holding one null element rather than an empty list.
        List<String> strings = Arrays.asList(userId);
        request.liveRoomId = liveRoomId;
        request.userIds = strings;

        final Call<ZhiboBaseResponse> call = liveRoomHttp.addForbidden(request);
        call.enqueue(new BaseSdkCallback<ZhiboBaseResponse>() {
            @Override
            protected void onSuccess(ZhiboBaseResponse response) {
                if (listener != null) {
                    if (response != null && "Y".equals(response.isSuccess)) {
                        listener.loadDataSuccess(response);
                    } else {
                        if (response != null && !TextUtils.isEmpty(response.msg)) {
                            listener.loadDataFail(response.code, response.msg);
                        } else {
                            listener.loadDataFail("", "");
                        }
                    }
                }
            }

            @Override
            protected void onError(String resultStatus, String resultInfo, ZhiboBaseResponse response) {
                super.onError(resultStatus, resultInfo, response);
                if (listener != null) {
                    if (response != null && !TextUtils.isEmpty(response.msg)) {
                        listener.loadDataFail(response.code, response.msg);
                    } else {
                        listener.loadDataFail("", "");
                    }
                }
            }

            @Override
            protected void onFailure(Throwable t) {
                super.onFailure(t);
                if (listener != null) {
                    listener.loadDataFail("", "");
                }
            }
        });
    }

    /**
     * Loads the host's own shopping-bag view of a room through a per-call proxy. On "Y" the full
     * envelope is passed on; otherwise the usual code and msg fallback applies.
     */
    @Override
    public void getZhuboShoppingbagInfo(String liveRoomId, final DataLoadCallback listener) {
        LiveRoomHttp liveRoomHttp = GRetrofit.create(GZhiboBusConfig.getInstance().getRetrofit(), LiveRoomHttp.class);
        final Call<ZhuboShoppingBagResponse> call = liveRoomHttp.getZhuboShoppingbagInfo(new ZhiboLiveIDRequest(liveRoomId));
        call.enqueue(new BaseSdkCallback<ZhuboShoppingBagResponse>() {
            @Override
            protected void onSuccess(ZhuboShoppingBagResponse response) {
                if (listener != null) {
                    if (response != null && "Y".equals(response.isSuccess)) {
                        listener.loadDataSuccess(response);
                    } else {
                        if (response != null && !TextUtils.isEmpty(response.msg)) {
                            listener.loadDataFail(response.code, response.msg);
                        } else {
                            listener.loadDataFail("", "");
                        }
                    }
                }
            }

            @Override
            protected void onError(String resultStatus, String resultInfo, ZhuboShoppingBagResponse response) {
                super.onError(resultStatus, resultInfo, response);
                if (listener != null) {
                    if (response != null && !TextUtils.isEmpty(response.msg)) {
                        listener.loadDataFail(response.code, response.msg);
                    } else {
                        listener.loadDataFail("", "");
                    }
                }
            }

            @Override
            protected void onFailure(Throwable t) {
                super.onFailure(t);
                if (listener != null) {
                    listener.loadDataFail("", "");
                }
            }
        });
    }

    /**
     * Loads the host's goods pool from a caller-built request through a per-call proxy. The
     * handling matches the other envelope-returning methods: "Y" passes the envelope, and a
     * non-empty msg is forwarded with its code.
     */
    @Override
    public void getZhuboGoodsPoolInfo(ZhiboGoodsPoolRequest request, final DataLoadCallback listener) {
        LiveRoomHttp liveRoomHttp = GRetrofit.create(GZhiboBusConfig.getInstance().getRetrofit(), LiveRoomHttp.class);
        final Call<ZhuboGoodsPoolResponse> call = liveRoomHttp.getZhuboGoodsPool(request);
        call.enqueue(new BaseSdkCallback<ZhuboGoodsPoolResponse>() {
            @Override
            protected void onSuccess(ZhuboGoodsPoolResponse response) {
                if (listener != null) {
                    if (response != null && "Y".equals(response.isSuccess)) {
                        listener.loadDataSuccess(response);
                    } else {
                        if (response != null && !TextUtils.isEmpty(response.msg)) {
                            listener.loadDataFail(response.code, response.msg);
                        } else {
                            listener.loadDataFail("", "");
                        }
                    }
                }
            }

            @Override
            protected void onError(String resultStatus, String resultInfo, ZhuboGoodsPoolResponse response) {
                super.onError(resultStatus, resultInfo, response);
                if (listener != null) {
                    if (response != null && !TextUtils.isEmpty(response.msg)) {
                        listener.loadDataFail(response.code, response.msg);
                    } else {
                        listener.loadDataFail("", "");
                    }
                }
            }

            @Override
            protected void onFailure(Throwable t) {
                super.onFailure(t);
                if (listener != null) {
                    listener.loadDataFail("", "");
                }
            }
        });
    }

    /**
     * Performs one shopping-bag or goods-pool action, chosen by operateType, on a single item. All
     * five actions share the same request and the same reply handling; only the endpoint called
     * differs.
     */
    @Override
    public void shoppingbagOperation(String liveRoomId, ZhuboShoppingbagBean vo, String operateType, final DataLoadCallback listener) {
        LiveRoomHttp liveRoomHttp = GRetrofit.create(GZhiboBusConfig.getInstance().getRetrofit(), LiveRoomHttp.class);
        // Reads goodsId, shopId, skuNo and sourceType from vo and the current user's id from the
        // config's user callback. vo and that callback must therefore be non-null before the
        // switch is reached, and the request is built even for unknown operation types.
        ZhiboLiveOperaGoodsRequest request = new ZhiboLiveOperaGoodsRequest
                (liveRoomId, GZhiboBusConfig.getInstance().getUserCallback().getId(), vo.goodsId, vo.shopId, vo.skuNo, vo.sourceType);

        Call<ZhiboBaseResponse> call = null;

        // A switch on a String throws NullPointerException when operateType is null, so callers
        // must always pass one of the five listed values.
        switch (operateType) {
            case "gomelive_shopping_delete_goods":
                call = liveRoomHttp.shoppingbagDeleteGoods(request);
                break;
            case "gomelive_shopping_push_goods":
                call = liveRoomHttp.shoppingbagPush(request);
                break;
            case "gomelive_shopping_top_goods":
                call = liveRoomHttp.shoppingbagTop(request);
                break;
            case "gomelive_pool_puton":
                call = liveRoomHttp.shoppingbagPutOnGoods(request);
                break;
            case "gomelive_pool_delete":
                call = liveRoomHttp.shoppingbagPoolDelete(request);
                break;
            // An unrecognised operateType returns before anything is enqueued. No request is sent
            // and the listener is never called, so a caller waiting on the listener gets no
            // answer.
            default:
                return;
        }

        call.enqueue(new BaseSdkCallback<ZhiboBaseResponse>() {
            @Override
            protected void onSuccess(ZhiboBaseResponse response) {
                if (listener != null) {
                    if (response != null && "Y".equals(response.isSuccess)) {
                        listener.loadDataSuccess(response);
                    } else {
                        if (response != null && !TextUtils.isEmpty(response.msg)) {
                            listener.loadDataFail(response.code, response.msg);
                        } else {
                            listener.loadDataFail("", "");
                        }
                    }
                }
            }

            @Override
            protected void onError(String resultStatus, String resultInfo, ZhiboBaseResponse response) {
                super.onError(resultStatus, resultInfo, response);
                if (listener != null) {
                    if (response != null && !TextUtils.isEmpty(response.msg)) {
                        listener.loadDataFail(response.code, response.msg);
                    } else {
                        listener.loadDataFail("", "");
                    }
                }
            }

            @Override
            protected void onFailure(Throwable t) {
                super.onFailure(t);
                if (listener != null) {
                    listener.loadDataFail("", "");
                }
            }
        });
    }

    /**
     * Enters a room's group through a per-call proxy. It reuses the live-data request type with
     * just the room id, the same one queryLiveData sends. On "Y" the envelope is passed on.
     */
    @Override
    public void enterGroup(String liveRoomId, final DataLoadCallback listener) {
        LiveRoomHttp liveRoomHttp = GRetrofit.create(GZhiboBusConfig.getInstance().getRetrofit(), LiveRoomHttp.class);
        final Call<ZhuboEnterGroupResponse> call = liveRoomHttp.getZhuboEnterGroupl(new ZhuBoliveDataRequest(liveRoomId));
        call.enqueue(new BaseSdkCallback<ZhuboEnterGroupResponse>() {
            @Override
            protected void onSuccess(ZhuboEnterGroupResponse response) {
                if (listener != null) {
                    if (response != null && "Y".equals(response.isSuccess)) {
                        listener.loadDataSuccess(response);
                    } else {
                        if (response != null && !TextUtils.isEmpty(response.msg)) {
                            listener.loadDataFail(response.code, response.msg);
                        } else {
                            listener.loadDataFail("", "");
                        }
                    }
                }
            }

            @Override
            protected void onError(String resultStatus, String resultInfo, ZhuboEnterGroupResponse response) {
                super.onError(resultStatus, resultInfo, response);
                if (listener != null) {
                    if (response != null && !TextUtils.isEmpty(response.msg)) {
                        listener.loadDataFail(response.code, response.msg);
                    } else {
                        listener.loadDataFail("", "");
                    }
                }
            }

            @Override
            protected void onFailure(Throwable t) {
                super.onFailure(t);
                if (listener != null) {
                    listener.loadDataFail("", "");
                }
            }
        });
    }

    /**
     * Loads a host account by its id through the field proxy. The listener receives only the data
     * on success, and that data may still be null. The failure rules differ from most methods
     * here: whenever a reply exists, its code and msg are forwarded even if msg is empty.
     */
    @Override
    public void loadAnchorAccountInfo(String liveAccountId, final DataLoadCallback listener) {
        AnchorAccountRequest request = new AnchorAccountRequest();
        request.liveAccountId = liveAccountId;

        final Call<DataBaseResponse<ZBAnchorAccountInfo>> call = liveRoomHttp.anchorAccountInfo(request);
        call.enqueue(new BaseSdkCallback<DataBaseResponse<ZBAnchorAccountInfo>>() {
            @Override
            protected void onSuccess(DataBaseResponse<ZBAnchorAccountInfo> response) {
                if (listener != null) {
                    if (response != null) {
                        // With a non-null reply, the isSuccess check alone decides. A "Y" reply
                        // with null data still goes to loadDataSuccess, and any other value sends
                        // the raw code and msg, which may be null.
                        if ("Y".equals(response.isSuccess)) {
                            listener.loadDataSuccess(response.data);
                        } else {
                            listener.loadDataFail(response.code, response.msg);
                        }
                    } else {
                        listener.loadDataFail("", "");
                    }
                }
            }

            @Override
            protected void onError(String resultStatus, String resultInfo, DataBaseResponse<ZBAnchorAccountInfo> response) {
                super.onError(resultStatus, resultInfo, response);
                if (listener != null) {
                    if (response != null) {
                        // Any non-null error reply forwards its code and msg as they are, with no
                        // empty check. Only a missing reply falls back to two empty strings.
                        listener.loadDataFail(response.code, response.msg);
                    } else {
                        listener.loadDataFail("", "");
                    }
                }
            }

            @Override
            protected void onFailure(Throwable t) {
                super.onFailure(t);
                if (listener != null) {
                    listener.loadDataFail("", "");
                }
            }
        });
    }

    /**
     * Follows a host account. operationType "0" marks this as a follow; cancelFollow sends the
     * same request to the same endpoint with "1". The listener receives the Boolean data from a
     * "Y" reply, which may be null.
     */
    @Override
    public void addFollow(String liveAccountId, @Nullable String wayId, final DataLoadCallback listener) {
        FollowRequest followRequest = new FollowRequest();
        followRequest.liveAccountId = liveAccountId;
        followRequest.operationType = "0";

        // The source fields are set only when wayId is non-null and non-empty, and wayType is
        // always "1" when they are. With no wayId, both fields keep whatever default FollowRequest
        // gives them.
        if (!TextUtils.isEmpty(wayId)) {
            followRequest.wayType = "1";
            followRequest.wayId = wayId;
        }

        final Call<DataBaseResponse<Boolean>> call = liveRoomHttp.addFollow(followRequest);
        call.enqueue(new BaseSdkCallback<DataBaseResponse<Boolean>>() {
            @Override
            protected void onSuccess(DataBaseResponse<Boolean> response) {
                if (listener != null) {
                    if (response != null) {
                        if ("Y".equals(response.isSuccess)) {
                            listener.loadDataSuccess(response.data);
                        } else {
                            // A non-"Y" reply forwards code and msg without checking for empty
                            // text, the same as the account lookup above.
                            listener.loadDataFail(response.code, response.msg);
                        }
                    } else {
                        listener.loadDataFail("", "");
                    }
                }
            }

            @Override
            protected void onError(String resultStatus, String resultInfo, DataBaseResponse<Boolean> response) {
                super.onError(resultStatus, resultInfo, response);
                if (listener != null) {
                    if (response != null) {
                        listener.loadDataFail(response.code, response.msg);
                    } else {
                        listener.loadDataFail("", "");
                    }
                }
            }

            @Override
            protected void onFailure(Throwable t) {
                super.onFailure(t);
                if (listener != null) {
                    listener.loadDataFail("", "");
                }
            }
        });
    }

    /**
     * Unfollows a host account by calling the same addFollow endpoint as addFollow, with
     * operationType "1" and no source fields. Only that operation value tells the server which
     * action is meant.
     */
    @Override
    public void cancelFollow(String liveAccountId, final DataLoadCallback listener) {
        FollowRequest followRequest = new FollowRequest();
        followRequest.liveAccountId = liveAccountId;
        followRequest.operationType = "1";

        final Call<DataBaseResponse<Boolean>> call = liveRoomHttp.addFollow(followRequest);
        call.enqueue(new BaseSdkCallback<DataBaseResponse<Boolean>>() {
            @Override
            protected void onSuccess(DataBaseResponse<Boolean> response) {
                if (listener != null) {
                    if (response != null) {
                        if ("Y".equals(response.isSuccess)) {
                            listener.loadDataSuccess(response.data);
                        } else {
                            listener.loadDataFail(response.code, response.msg);
                        }
                    } else {
                        listener.loadDataFail("", "");
                    }
                }
            }

            @Override
            protected void onError(String resultStatus, String resultInfo, DataBaseResponse<Boolean> response) {
                super.onError(resultStatus, resultInfo, response);
                if (listener != null) {
                    if (response != null) {
                        listener.loadDataFail(response.code, response.msg);
                    } else {
                        listener.loadDataFail("", "");
                    }
                }
            }

            @Override
            protected void onFailure(Throwable t) {
                super.onFailure(t);
                if (listener != null) {
                    listener.loadDataFail("", "");
                }
            }
        });
    }

    /**
     * Loads one page of a host's live rooms. The last room id and score from the previous page are
     * passed through unchanged together with pageNum, and the size is fixed at ten. The listener
     * is typed to the response class and receives only the data.
     */
    @Override
    public void reqLiveList(String liveAccountId, Integer lastLiveRoomId, String lastLiveRoomScore, int pageNum, final DataLoadCallback<ZBAnchorLiveResponse> listener) {
        ZBAnchorLiveReq request = new ZBAnchorLiveReq();
        request.liveAccountId = liveAccountId;
        request.lastLiveRoomId = lastLiveRoomId;
        request.lastLiveRoomScore = lastLiveRoomScore;
        // 每页查询10条
        request.pageSize = 10;
        request.pageNum = pageNum;

        final Call<DataBaseResponse<ZBAnchorLiveResponse>> call = liveRoomHttp.reqLiveList(request);
        call.enqueue(new BaseSdkCallback<DataBaseResponse<ZBAnchorLiveResponse>>() {
            @Override
            protected void onSuccess(DataBaseResponse<ZBAnchorLiveResponse> response) {
                if (listener != null) {
                    if (response != null) {
                        if ("Y".equals(response.isSuccess)) {
                            listener.loadDataSuccess(response.data);
                        } else {
                            // A non-"Y" reply forwards code and msg as they are, the same pattern
                            // as the account and follow calls.
                            listener.loadDataFail(response.code, response.msg);
                        }
                    } else {
                        listener.loadDataFail("", "");
                    }
                }
            }

            @Override
            protected void onError(String resultStatus, String resultInfo, DataBaseResponse<ZBAnchorLiveResponse> response) {
                super.onError(resultStatus, resultInfo, response);
                if (listener != null) {
                    if (response != null) {
                        listener.loadDataFail(response.code, response.msg);
                    } else {
                        listener.loadDataFail("", "");
                    }
                }
            }

            @Override
            protected void onFailure(Throwable t) {
                super.onFailure(t);
                if (listener != null) {
                    // Unlike most methods, a failed call passes the Throwable's message. That
                    // message may be null, so the listener must not assume a non-null string here.
                    listener.loadDataFail("", t.getMessage());
                }
            }
        });
    }

    /**
     * Loads a host's videos ten at a time. Paging relies only on videoId; no page number is set on
     * this request. Success hands over the data only, and a failed call passes the Throwable's
     * message, which may be null.
     */
    @Override
    public void reqVideoList(String liveAccountId, String videoId, final DataLoadCallback<ZBAnchorVideoResponse> listener) {
        ZBAnchorVideoReq request = new ZBAnchorVideoReq();
        request.liveAccountId = liveAccountId;
        request.videoId = videoId;
        request.pageSize = 10;

        final Call<DataBaseResponse<ZBAnchorVideoResponse>> call = liveRoomHttp.reqVideoList(request);
        call.enqueue(new BaseSdkCallback<DataBaseResponse<ZBAnchorVideoResponse>>() {
            @Override
            protected void onSuccess(DataBaseResponse<ZBAnchorVideoResponse> response) {
                if (listener != null) {
                    if (response != null) {
                        if ("Y".equals(response.isSuccess)) {
                            listener.loadDataSuccess(response.data);
                        } else {
                            listener.loadDataFail(response.code, response.msg);
                        }
                    } else {
                        listener.loadDataFail("", "");
                    }
                }
            }

            @Override
            protected void onError(String resultStatus, String resultInfo, DataBaseResponse<ZBAnchorVideoResponse> response) {
                super.onError(resultStatus, resultInfo, response);
                if (listener != null) {
                    if (response != null) {
                        listener.loadDataFail(response.code, response.msg);
                    } else {
                        listener.loadDataFail("", "");
                    }
                }
            }

            @Override
            protected void onFailure(Throwable t) {
                super.onFailure(t);
                if (listener != null) {
                    listener.loadDataFail("", t.getMessage());
                }
            }
        });
    }

    /**
     * Sends a goods guide for one item in a room, using the room id and goods id. On "Y" the
     * envelope is passed on; otherwise the standard fallback gives the server code and msg or two
     * empty strings.
     */
    @Override
    public void reqGoodsGuide(String liveRoomId, String goodsId, final DataLoadCallback listener) {
        final Call<ZhiboBaseResponse> call = liveRoomHttp.reqGoodsGuide(new GoodsGuideRequest(liveRoomId, goodsId));
        call.enqueue(new BaseSdkCallback<ZhiboBaseResponse>() {
            @Override
            protected void onSuccess(ZhiboBaseResponse response) {
                if (listener != null) {
                    if (response != null && "Y".equals(response.isSuccess)) {
                        listener.loadDataSuccess(response);
                    } else {
                        if (response != null && !TextUtils.isEmpty(response.msg)) {
                            listener.loadDataFail(response.code, response.msg);
                        } else {
                            listener.loadDataFail("", "");
                        }
                    }
                }
            }

            @Override
            protected void onError(String resultStatus, String resultInfo, ZhiboBaseResponse response) {
                super.onError(resultStatus, resultInfo, response);
                if (listener != null) {
                    if (response != null && !TextUtils.isEmpty(response.msg)) {
                        listener.loadDataFail(response.code, response.msg);
                    } else {
                        listener.loadDataFail("", "");
                    }
                }
            }

            @Override
            protected void onFailure(Throwable t) {
                super.onFailure(t);
                if (listener != null) {
                    listener.loadDataFail("", "");
                }
            }
        });
    }


    /**
     * Sends an explain-recording operation through a per-call proxy. Besides "Y", one specific
     * failure code is also passed to loadDataSuccess, so the listener can receive a reply whose
     * isSuccess is "N".
     */
    @Override
    public void explainOperation(RecordOperationRequest request, final DataLoadCallback listener) {
        LiveRoomHttp liveRoomHttp = GRetrofit.create(GZhiboBusConfig.getInstance().getRetrofit(), LiveRoomHttp.class);
        final Call<DataBaseResponse<ZhuboVideoRecordResponse>> call = liveRoomHttp.explainOperation(request);
        call.enqueue(new BaseSdkCallback<DataBaseResponse<ZhuboVideoRecordResponse>>() {
            @Override
            protected void onSuccess(DataBaseResponse<ZhuboVideoRecordResponse> response) {
                if (listener != null) {
                    // Both success branches hand over the same full envelope. A listener that
                    // needs to tell the two apart has to read isSuccess or code itself.
                    if (response != null && "Y".equals(response.isSuccess)) {
                        listener.loadDataSuccess(response);
                    } else if (response != null && "N".equals(response.isSuccess)
                            && "1802".equals(response.code)) {
                        // code 1802 is treated as success as well
                        listener.loadDataSuccess(response);
                    } else {
                        if (response != null && !TextUtils.isEmpty(response.msg)) {
                            listener.loadDataFail(response.code, response.msg);
                        } else {
                            listener.loadDataFail("", "");
                        }
                    }
                }
            }

            @Override
            protected void onError(String resultStatus, String resultInfo, DataBaseResponse<ZhuboVideoRecordResponse> response) {
                super.onError(resultStatus, resultInfo, response);
                if (listener != null) {
                    if (response != null && !TextUtils.isEmpty(response.msg)) {
                        listener.loadDataFail(response.code, response.msg);
                    } else {
                        listener.loadDataFail("", "");
                    }
                }
            }

            @Override
            protected void onFailure(Throwable t) {
                super.onFailure(t);
                if (listener != null) {
                    listener.loadDataFail("", "");
                }
            }
        });
    }

    /**
     * Deletes an explain record through a per-call proxy. The reply uses the raw DataBaseResponse
     * type, so the listener gets an envelope whose data has no declared type. It follows the usual
     * "Y" and msg fallback rules.
     */
    @Override
    public void deleteExplain(RecordOperationRequest request, final DataLoadCallback listener) {
        LiveRoomHttp liveRoomHttp = GRetrofit.create(GZhiboBusConfig.getInstance().getRetrofit(), LiveRoomHttp.class);
        final Call<DataBaseResponse> call = liveRoomHttp.deleteExplain(request);
        call.enqueue(new BaseSdkCallback<DataBaseResponse>() {
            @Override
            protected void onSuccess(DataBaseResponse response) {
                if (listener != null) {
                    if (response != null && "Y".equals(response.isSuccess)) {
                        listener.loadDataSuccess(response);
                    } else {
                        if (response != null && !TextUtils.isEmpty(response.msg)) {
                            listener.loadDataFail(response.code, response.msg);
                        } else {
                            listener.loadDataFail("", "");
                        }
                    }
                }
            }

            @Override
            protected void onError(String resultStatus, String resultInfo, DataBaseResponse response) {
                super.onError(resultStatus, resultInfo, response);
                if (listener != null) {
                    if (response != null && !TextUtils.isEmpty(response.msg)) {
                        listener.loadDataFail(response.code, response.msg);
                    } else {
                        listener.loadDataFail("", "");
                    }
                }
            }

            @Override
            protected void onFailure(Throwable t) {
                super.onFailure(t);
                if (listener != null) {
                    listener.loadDataFail("", "");
                }
            }
        });
    }

    /**
     * Loads rank information for a host account. Only the data is passed on a "Y" reply, and that
     * data may be null. Failures forward a non-empty msg with its code, or otherwise two empty
     * strings.
     */
    @Override
    public void getLiveRankAccount(String liveAccountId, final DataLoadCallback listener) {
        LiveRankAccountRequest request = new LiveRankAccountRequest();
        request.liveAccountId = liveAccountId;

        final Call<DataBaseResponse<LiveRankAccount>> call = liveRoomHttp.getLiveRankAccount(request);
        call.enqueue(new BaseSdkCallback<DataBaseResponse<LiveRankAccount>>() {
            @Override
            protected void onSuccess(DataBaseResponse<LiveRankAccount> response) {
                if (listener != null) {
                    if (response != null && "Y".equals(response.isSuccess)) {
                        listener.loadDataSuccess(response.data);
                    } else {
                        if (response != null && !TextUtils.isEmpty(response.msg)) {
                            listener.loadDataFail(response.code, response.msg);
                        } else {
                            listener.loadDataFail("", "");
                        }
                    }
                }
            }

            @Override
            protected void onError(String resultStatus, String resultInfo, DataBaseResponse<LiveRankAccount> response) {
                super.onError(resultStatus, resultInfo, response);
                if (listener != null) {
                    if (response != null && !TextUtils.isEmpty(response.msg)) {
                        listener.loadDataFail(response.code, response.msg);
                    } else {
                        listener.loadDataFail("", "");
                    }
                }
            }

            @Override
            protected void onFailure(Throwable t) {
                super.onFailure(t);
                if (listener != null) {
                    listener.loadDataFail("", "");
                }
            }
        });
    }

    /**
     * Loads a room's rank list of the given type. The type int is passed to the request unchanged,
     * with no range check here. A "Y" reply gives the listener only the data.
     */
    @Override
    public void getLiveRankList(String liveRoomId, int liveRankType, final DataLoadCallback listener) {
        final Call<DataBaseResponse<LiveRankListInfo>> call = liveRoomHttp.getLiveRankList(new LiveRankListRequest(liveRoomId, liveRankType));
        call.enqueue(new BaseSdkCallback<DataBaseResponse<LiveRankListInfo>>() {
            @Override
            protected void onSuccess(DataBaseResponse<LiveRankListInfo> response) {
                if (listener != null) {
                    if (response != null && "Y".equals(response.isSuccess)) {
                        listener.loadDataSuccess(response.data);
                    } else {
                        if (response != null && !TextUtils.isEmpty(response.msg)) {
                            listener.loadDataFail(response.code, response.msg);
                        } else {
                            listener.loadDataFail("", "");
                        }
                    }
                }
            }

            @Override
            protected void onError(String resultStatus, String resultInfo, DataBaseResponse<LiveRankListInfo> response) {
                super.onError(resultStatus, resultInfo, response);
                if (listener != null) {
                    if (response != null && !TextUtils.isEmpty(response.msg)) {
                        listener.loadDataFail(response.code, response.msg);
                    } else {
                        listener.loadDataFail("", "");
                    }
                }
            }

            @Override
            protected void onFailure(Throwable t) {
                super.onFailure(t);
                if (listener != null) {
                    listener.loadDataFail("", "");
                }
            }
        });
    }

    /**
     * Loads labels from a caller-built request. Unlike the rank calls, the whole envelope is
     * passed on, so the listener has to unwrap the list from data itself.
     */
    @Override
    public void labelList(LabelListRequest request, final DataLoadCallback listener) {
        final Call<DataBaseResponse<ArrayList<LabelInfoResult>>> call = liveRoomHttp.getLabelList(request);
        call.enqueue(new BaseSdkCallback<DataBaseResponse<ArrayList<LabelInfoResult>>>() {
            @Override
            protected void onSuccess(DataBaseResponse<ArrayList<LabelInfoResult>> response) {
                if (listener != null) {
                    if (response != null && "Y".equals(response.isSuccess)) {
                        listener.loadDataSuccess(response);
                    } else {
                        if (response != null && !TextUtils.isEmpty(response.msg)) {
                            listener.loadDataFail(response.code, response.msg);
                        } else {
                            listener.loadDataFail("", "");
                        }
                    }
                }
            }

            @Override
            protected void onError(String resultStatus, String resultInfo, DataBaseResponse<ArrayList<LabelInfoResult>> response) {
                super.onError(resultStatus, resultInfo, response);
                if (listener != null) {
                    if (response != null && !TextUtils.isEmpty(response.msg)) {
                        listener.loadDataFail(response.code, response.msg);
                    } else {
                        listener.loadDataFail("", "");
                    }
                }
            }

            @Override
            protected void onFailure(Throwable t) {
                super.onFailure(t);
                if (listener != null) {
                    listener.loadDataFail("", "");
                }
            }
        });
    }

    /**
     * Uploads one multipart image part. On "Y" the full envelope, including its upload result,
     * goes to the listener; other outcomes use the standard fallback.
     */
    @Override
    public void uploadImg(MultipartBody.Part part, final DataLoadCallback listener) {
        final Call<DataBaseResponse<UploadImgResult>> call = liveRoomHttp.uploadImg(part);
        call.enqueue(new BaseSdkCallback<DataBaseResponse<UploadImgResult>>() {
            @Override
            protected void onSuccess(DataBaseResponse<UploadImgResult> response) {
                if (listener != null) {
                    if (response != null && "Y".equals(response.isSuccess)) {
                        listener.loadDataSuccess(response);
                    } else {
                        if (response != null && !TextUtils.isEmpty(response.msg)) {
                            listener.loadDataFail(response.code, response.msg);
                        } else {
                            listener.loadDataFail("", "");
                        }
                    }
                }
            }

            @Override
            protected void onError(String resultStatus, String resultInfo, DataBaseResponse<UploadImgResult> response) {
                super.onError(resultStatus, resultInfo, response);
                if (listener != null) {
                    if (response != null && !TextUtils.isEmpty(response.msg)) {
                        listener.loadDataFail(response.code, response.msg);
                    } else {
                        listener.loadDataFail("", "");
                    }
                }
            }

            @Override
            protected void onFailure(Throwable t) {
                super.onFailure(t);
                if (listener != null) {
                    listener.loadDataFail("", "");
                }
            }
        });
    }

    /**
     * Creates a live room from a caller-built request. A "Y" reply passes the envelope to
     * loadDataSuccess. Failures are handled in three steps so that data sent with a failure still
     * reaches the caller.
     */
    @Override
    public void createLiveRoom(LiveRoomRequest request, final DataLoadCallback listener) {
        Call<DataBaseResponse<CreateLiveRoomResult>> call = liveRoomHttp.createLiveRoom(request);
        call.enqueue(new BaseSdkCallback<DataBaseResponse<CreateLiveRoomResult>>() {
            @Override
            protected void onSuccess(DataBaseResponse<CreateLiveRoomResult> response) {
                if (listener != null) {
                    if (response != null && "Y".equals(response.isSuccess)) {
                        listener.loadDataSuccess(response);
                    } else {
                        // When a failed response still carries data, the whole envelope goes to
                        // the DataLoadCallback overload so the caller can read the data. Code and msg
                        // are used only when data is null, and empty strings when msg is empty
                        // too.
                        if (response != null && response.data != null) {
                            listener.loadDataFail(response);
                        } else if (response != null && !TextUtils.isEmpty(response.msg)) {
                            listener.loadDataFail(response.code, response.msg);
                        } else {
                            listener.loadDataFail("", "");
                        }
                    }
                }
            }

            @Override
            protected void onError(String resultStatus, String resultInfo, DataBaseResponse<CreateLiveRoomResult> response) {
                super.onError(resultStatus, resultInfo, response);
                if (listener != null) {
                    // The error path makes the same three-way choice as the success path. A reply
                    // with data goes to the single-argument loadDataFail, then a non-empty msg
                    // goes with its code, and otherwise two empty strings.
                    if (response != null && response.data != null) {
                        listener.loadDataFail(response);
                    } else if (response != null && !TextUtils.isEmpty(response.msg)) {
                        listener.loadDataFail(response.code, response.msg);
                    } else {
                        listener.loadDataFail("", "");
                    }
                }
            }

            @Override
            protected void onFailure(Throwable t) {
                super.onFailure(t);
                if (listener != null) {
                    // A failed call carries no reply, so only the empty-strings form is possible
                    // here.
                    listener.loadDataFail("", "");
                }
            }
        });
    }

    /**
     * Searches matches. Success needs a "Y" reply with both data and data.pageInfo present. For
     * example, a "Y" reply without pageInfo still goes to the failure branch, reported through its
     * msg or as two empty strings.
     */
    @Override
    public void searchMatch(ChooseMatchRequest request, final DataLoadCallback listener) {
        Call<ChooseMatchResponse> call = liveRoomHttp.searchMatch(request);
        call.enqueue(new BaseSdkCallback<ChooseMatchResponse>() {
            @Override
            protected void onSuccess(ChooseMatchResponse response) {
                if (listener != null) {
                    if (response != null && "Y".equals(response.isSuccess)
                            && response.data != null && response.data.pageInfo != null) {
                        listener.loadDataSuccess(response);
                    } else {
                        if (response != null && !TextUtils.isEmpty(response.msg)) {
                            listener.loadDataFail(response.code, response.msg);
                        } else {
                            listener.loadDataFail("", "");
                        }
                    }
                }
            }

            @Override
            protected void onError(String resultStatus, String resultInfo, ChooseMatchResponse response) {
                super.onError(resultStatus, resultInfo, response);
                if (listener != null) {
                    if (response != null && !TextUtils.isEmpty(response.msg)) {
                        listener.loadDataFail(response.code, response.msg);
                    } else {
                        listener.loadDataFail("", "");
                    }
                }
            }

            @Override
            protected void onFailure(Throwable t) {
                super.onFailure(t);
                if (listener != null) {
                    listener.loadDataFail("", "");
                }
            }
        });
    }

    /**
     * Sends a match vote. A "Y" reply passes the whole envelope; other outcomes use the server msg
     * with its code or two empty strings.
     */
    @Override
    public void sendMatchVote(MatchVoteRequest request, final DataLoadCallback listener) {
        Call<ZhiboBaseResponse> call = liveRoomHttp.sendMatchVote(request);
        call.enqueue(new BaseSdkCallback<ZhiboBaseResponse>() {
            @Override
            protected void onSuccess(ZhiboBaseResponse response) {
                if (listener != null) {
                    if (response != null && "Y".equals(response.isSuccess)) {
                        listener.loadDataSuccess(response);
                    } else {
                        if (response != null && !TextUtils.isEmpty(response.msg)) {
                            listener.loadDataFail(response.code, response.msg);
                        } else {
                            listener.loadDataFail("", "");
                        }
                    }
                }
            }

            @Override
            protected void onError(String resultStatus, String resultInfo, ZhiboBaseResponse response) {
                super.onError(resultStatus, resultInfo, response);
                if (listener != null) {
                    if (response != null && !TextUtils.isEmpty(response.msg)) {
                        listener.loadDataFail(response.code, response.msg);
                    } else {
                        listener.loadDataFail("", "");
                    }
                }
            }

            @Override
            protected void onFailure(Throwable t) {
                super.onFailure(t);
                if (listener != null) {
                    listener.loadDataFail("", "");
                }
            }
        });
    }

    /**
     * Loads a room's audience list. Only the data goes to the listener on "Y", and that data may
     * be null because it is not checked here.
     */
    @Override
    public void liveAudienceList(LiveAudienceRequest request, final DataLoadCallback listener) {
        Call<DataBaseResponse<LiveAudienceList>> call = liveRoomHttp.liveAudienceList(request);
        call.enqueue(new BaseSdkCallback<DataBaseResponse<LiveAudienceList>>() {
            @Override
            protected void onSuccess(DataBaseResponse<LiveAudienceList> response) {
                if (listener != null) {
                    if (response != null && "Y".equals(response.isSuccess)) {
                        listener.loadDataSuccess(response.data);
                    } else {
                        if (response != null && !TextUtils.isEmpty(response.msg)) {
                            listener.loadDataFail(response.code, response.msg);
                        } else {
                            listener.loadDataFail("", "");
                        }
                    }
                }
            }

            @Override
            protected void onError(String resultStatus, String resultInfo, DataBaseResponse<LiveAudienceList> response) {
                super.onError(resultStatus, resultInfo, response);
                if (listener != null) {
                    if (response != null && !TextUtils.isEmpty(response.msg)) {
                        listener.loadDataFail(response.code, response.msg);
                    } else {
                        listener.loadDataFail("", "");
                    }
                }
            }

            @Override
            protected void onFailure(Throwable t) {
                super.onFailure(t);
                if (listener != null) {
                    listener.loadDataFail("", "");
                }
            }
        });
    }


    /**
     * Creates a red packet from a caller-built request. The listener receives only the data of a
     * "Y" reply. Errors and failed calls follow the standard msg or empty-string fallback.
     */
    @Override
    public void createNotAtiveRedpacket(ZhuboRedPCreateRequest request, final DataLoadCallback listener) {
        Call<DataBaseResponse<ZhuboRedPCreateResponse>> call = liveRoomHttp.createNotAtiveRedpacket(request);
        call.enqueue(new BaseSdkCallback<DataBaseResponse<ZhuboRedPCreateResponse>>() {
            @Override
            protected void onSuccess(DataBaseResponse<ZhuboRedPCreateResponse> response) {
                if (listener != null) {
                    if (response != null && "Y".equals(response.isSuccess)) {
                        listener.loadDataSuccess(response.data);
                    } else {
                        if (response != null && !TextUtils.isEmpty(response.msg)) {
                            listener.loadDataFail(response.code, response.msg);
                        } else {
                            listener.loadDataFail("", "");
                        }
                    }
                }
            }

            @Override
            protected void onError(String resultStatus, String resultInfo, DataBaseResponse<ZhuboRedPCreateResponse> response) {
                super.onError(resultStatus, resultInfo, response);
                if (listener != null) {
                    if (response != null && !TextUtils.isEmpty(response.msg)) {
                        listener.loadDataFail(response.code, response.msg);
                    } else {
                        listener.loadDataFail("", "");
                    }
                }
            }

            @Override
            protected void onFailure(Throwable t) {
                super.onFailure(t);
                if (listener != null) {
                    listener.loadDataFail("", "");
                }
            }
        });
    }

    /**
     * Looks up one red packet by the id in the request. The reply type comes from a different
     * package than the others, but handling is the same: on "Y" only data is passed on.
     */
    @Override
    public void queryRedpacketById(ZhuboRedPInfoRequest request, final DataLoadCallback listener) {
        Call<BVRedPacketInfoResponse> call = liveRoomHttp.queryRedpacketById(request);
        call.enqueue(new BaseSdkCallback<BVRedPacketInfoResponse>() {
            @Override
            protected void onSuccess(BVRedPacketInfoResponse response) {
                if (listener != null) {
                    if (response != null && "Y".equals(response.isSuccess)) {
                        listener.loadDataSuccess(response.data);
                    } else {
                        if (response != null && !TextUtils.isEmpty(response.msg)) {
                            listener.loadDataFail(response.code, response.msg);
                        } else {
                            listener.loadDataFail("", "");
                        }
                    }
                }
            }

            @Override
            protected    void onError(String resultStatus, String resultInfo, BVRedPacketInfoResponse response) {
                super.onError(resultStatus, resultInfo, response);
                if (listener != null) {
                    if (response != null && !TextUtils.isEmpty(response.msg)) {
                        listener.loadDataFail(response.code, response.msg);
                    } else {
                        listener.loadDataFail("", "");
                    }
                }
            }

            @Override
            protected void onFailure(Throwable t) {
                super.onFailure(t);
                if (listener != null) {
                    listener.loadDataFail("", "");
                }
            }
        });
    }

    /**
     * Loads the host's advertising list. Only the data goes to the listener on "Y"; other outcomes
     * use the usual fallback.
     */
    @Override
    public void advertisingList(ZhuboAdvertisingListRequest request, final DataLoadCallback listener) {
        Call<DataBaseResponse<ZhuboRequestADListResponse>> call = liveRoomHttp.advertisingList(request);
        call.enqueue(new BaseSdkCallback<DataBaseResponse<ZhuboRequestADListResponse>>() {
            @Override
            protected void onSuccess(DataBaseResponse<ZhuboRequestADListResponse> response) {
                if (listener != null) {
                    if (response != null && "Y".equals(response.isSuccess)) {
                        listener.loadDataSuccess(response.data);
                    } else {
                        if (response != null && !TextUtils.isEmpty(response.msg)) {
                            listener.loadDataFail(response.code, response.msg);
                        } else {
                            listener.loadDataFail("", "");
                        }
                    }
                }
            }

            @Override
            protected void onError(String resultStatus, String resultInfo, DataBaseResponse<ZhuboRequestADListResponse> response) {
                super.onError(resultStatus, resultInfo, response);
                if (listener != null) {
                    if (response != null && !TextUtils.isEmpty(response.msg)) {
                        listener.loadDataFail(response.code, response.msg);
                    } else {
                        listener.loadDataFail("", "");
                    }
                }
            }

            @Override
            protected void onFailure(Throwable t) {
                super.onFailure(t);
                if (listener != null) {
                    listener.loadDataFail("", "");
                }
            }
        });
    }

    /**
     * Applies an advertising action from a caller-built request. The raw envelope, with untyped
     * data, goes to the listener on "Y".
     */
    @Override
    public void handleAdvertising(ZhuboAdHandleAdvertisingRequest request, final DataLoadCallback listener) {
        Call<DataBaseResponse> call = liveRoomHttp.handleAdvertising(request);
        call.enqueue(new BaseSdkCallback<DataBaseResponse>() {
            @Override
            protected void onSuccess(DataBaseResponse response) {
                if (listener != null) {
                    if (response != null && "Y".equals(response.isSuccess)) {
                        listener.loadDataSuccess(response);
                    } else {
                        if (response != null && !TextUtils.isEmpty(response.msg)) {
                            listener.loadDataFail(response.code, response.msg);
                        } else {
                            listener.loadDataFail("", "");
                        }
                    }
                }
            }

            @Override
            protected void onError(String resultStatus, String resultInfo, DataBaseResponse response) {
                super.onError(resultStatus, resultInfo, response);
                if (listener != null) {
                    if (response != null && !TextUtils.isEmpty(response.msg)) {
                        listener.loadDataFail(response.code, response.msg);
                    } else {
                        listener.loadDataFail("", "");
                    }
                }
            }

            @Override
            protected void onFailure(Throwable t) {
                super.onFailure(t);
                if (listener != null) {
                    listener.loadDataFail("", "");
                }
            }
        });
    }

    /**
     * Sends a badge in a room. On "Y" the listener gets only the badge data, which is not
     * null-checked. Errors forward a non-empty msg with its code, or two empty strings.
     */
    @Override
    public void sendBadge(LiveBadgeRequest request, final DataLoadCallback listener) {
        Call<DataBaseResponse<LiveBadgeResponse>> call = liveRoomHttp.liveSendBadge(request);
        call.enqueue(new BaseSdkCallback<DataBaseResponse<LiveBadgeResponse>>() {

            @Override
            protected void onSuccess(DataBaseResponse<LiveBadgeResponse> response) {
                if (listener != null) {
                    if (response != null && "Y".equals(response.isSuccess)) {
                        listener.loadDataSuccess(response.data);
                    } else {
                        if (response != null && !TextUtils.isEmpty(response.msg)) {
                            listener.loadDataFail(response.code, response.msg);
                        } else {
                            listener.loadDataFail("", "");
                        }
                    }
                }
            }

            @Override
            protected void onError(String resultStatus, String resultInfo, DataBaseResponse<LiveBadgeResponse> response) {
                super.onError(resultStatus, resultInfo, response);
                if (listener != null) {
                    if (response != null && !TextUtils.isEmpty(response.msg)) {
                        listener.loadDataFail(response.code, response.msg);
                    } else {
                        listener.loadDataFail("", "");
                    }
                }
            }

            @Override
            protected void onFailure(Throwable t) {
                super.onFailure(t);
                if (listener != null) {
                    listener.loadDataFail("", "");
                }
            }
        });
    }

    /**
     * Applies a blacklist operation on a room user; what the request does is set entirely by the
     * caller's request. A "Y" reply passes the whole envelope.
     */
    @Override
    public void liveRoomBlackUser(LiveBlackUserRequest request, final DataLoadCallback listener) {
        Call<ZhiboBaseResponse> call = liveRoomHttp.liveRoomBlackUserOperate(request);
        call.enqueue(new BaseSdkCallback<ZhiboBaseResponse>() {
            @Override
            protected void onSuccess(ZhiboBaseResponse response) {
                if (listener != null) {
                    if (response != null && "Y".equals(response.isSuccess)) {
                        listener.loadDataSuccess(response);
                    } else {
                        if (response != null && !TextUtils.isEmpty(response.msg)) {
                            listener.loadDataFail(response.code, response.msg);
                        } else {
                            listener.loadDataFail("", "");
                        }
                    }
                }
            }

            @Override
            protected void onError(String resultStatus, String resultInfo, ZhiboBaseResponse response) {
                super.onError(resultStatus, resultInfo, response);
                if (listener != null) {
                    if (response != null && !TextUtils.isEmpty(response.msg)) {
                        listener.loadDataFail(response.code, response.msg);
                    } else {
                        listener.loadDataFail("", "");
                    }
                }
            }

            @Override
            protected void onFailure(Throwable t) {
                super.onFailure(t);
                if (listener != null) {
                    listener.loadDataFail("", "");
                }
            }
        });
    }

    /**
     * Reports a change of the live resolution ratio. A "Y" reply passes the envelope; any other
     * outcome without a non-empty msg gives loadDataFail two empty strings.
     */
    @Override
    public void updateLiveResolutionRatio(UpdateLiveResolutionRatioRequest request, final DataLoadCallback listener) {

        Call<ZhiboBaseResponse> call = liveRoomHttp.updateLiveResolutionRatio(request);
        call.enqueue(new BaseSdkCallback<ZhiboBaseResponse>() {
            @Override
            protected void onSuccess(ZhiboBaseResponse response) {
                if (listener != null) {
                    if (response != null && "Y".equals(response.isSuccess)) {
                        listener.loadDataSuccess(response);
                    } else {
                        if (response != null && !TextUtils.isEmpty(response.msg)) {
                            listener.loadDataFail(response.code, response.msg);
                        } else {
                            listener.loadDataFail("", "");
                        }
                    }
                }
            }

            @Override
            protected void onError(String resultStatus, String resultInfo, ZhiboBaseResponse response) {
                super.onError(resultStatus, resultInfo, response);
                if (listener != null) {
                    if (response != null && !TextUtils.isEmpty(response.msg)) {
                        listener.loadDataFail(response.code, response.msg);
                    } else {
                        listener.loadDataFail("", "");
                    }
                }
            }

            @Override
            protected void onFailure(Throwable t) {
                super.onFailure(t);
                if (listener != null) {
                    listener.loadDataFail("", "");
                }
            }
        });
    }

    /**
     * Checks product configuration. Success needs both a "Y" reply and non-null data, and then the
     * full envelope is passed on rather than the data alone.
     */
    @Override
    public void checkConfigProduct(CheckConfigProductRequest request, final DataLoadCallback listener) {
        Call<DataBaseResponse<CheckConfigProductBean>> call = liveRoomHttp.checkConfigProduct(request);
        call.enqueue(new BaseSdkCallback<DataBaseResponse<CheckConfigProductBean>>() {
            @Override
            protected void onSuccess(DataBaseResponse<CheckConfigProductBean> response) {
                if (listener != null) {
                    // For example, a "Y" reply whose data is null falls through to the failure
                    // branch. The listener then gets the server msg with its code if msg is
                    // non-empty, or otherwise two empty strings.
                    if (response != null && "Y".equals(response.isSuccess) && response.data != null) {
                        listener.loadDataSuccess(response);
                    } else {
                        if (response != null && !TextUtils.isEmpty(response.msg)) {
                            listener.loadDataFail(response.code, response.msg);
                        } else {
                            listener.loadDataFail("", "");
                        }
                    }
                }
            }

            @Override
            protected void onError(String resultStatus, String resultInfo, DataBaseResponse<CheckConfigProductBean> response) {
                super.onError(resultStatus, resultInfo, response);
                if (listener != null) {
                    if (response != null && !TextUtils.isEmpty(response.msg)) {
                        listener.loadDataFail(response.code, response.msg);
                    } else {
                        listener.loadDataFail("", "");
                    }
                }
            }

            @Override
            protected void onFailure(Throwable t) {
                super.onFailure(t);
                if (listener != null) {
                    listener.loadDataFail("", "");
                }
            }
        });
    }

}
