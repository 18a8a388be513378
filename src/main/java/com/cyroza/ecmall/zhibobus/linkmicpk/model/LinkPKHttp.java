/*
 * Static helpers that send live-room PK requests through LinkPKService on the shared Retrofit from
 * GZhiboBusConfig and enqueue them asynchronously. Each helper maps BaseSdkCallback's three
 * outcomes (success, server-reported error and transport failure) onto the two methods of
 * DataCallBack. A null callback is allowed and just drops the result. On error and failure the
 * base class handling runs first, because super is called before forwarding.
 */
package com.cyroza.ecmall.zhibobus.linkmicpk.model;

import retrofit2.GRetrofit;

import com.cyroza.ecmall.zhibobus.callback.BaseSdkCallback;
import com.cyroza.ecmall.zhibobus.linkmicpk.bean.LinkPKUserInfoRes;
import com.cyroza.ecmall.zhibobus.linkmicpk.bean.ZhiBoPKResultRes;
import com.cyroza.ecmall.zhibobus.liveroom.app.GZhiboBusConfig;

public class LinkPKHttp {


    /**
     * 轮询结束获得pk结果
     */
    public static void requestPKFinishResult(String liveRoomId, final DataCallBack<ZhiBoPKResultRes> dataCallBack) {
        // The service proxy is built anew on every call from whatever Retrofit the config holds at
        // that moment.
        GRetrofit.create(GZhiboBusConfig.getInstance().getRetrofit(), LinkPKService.class).requestPKFinishResult(liveRoomId).enqueue(new BaseSdkCallback<ZhiBoPKResultRes>() {
            @Override
            protected void onSuccess(ZhiBoPKResultRes data) {
                if (dataCallBack != null) {
                    dataCallBack.onSuccess(data);
                }
            }

            @Override
            protected void onError(String failCode, String failReason, ZhiBoPKResultRes data) {
                // The forwarded code and reason are taken from the response body's fields, with
                // the reason wrapped in a request-failed message.
                super.onError(failCode, failReason, data);
                if (dataCallBack != null) {
                    dataCallBack.onError(data.failCode, "接口请求失败[" + data.failReason + "]");
                }
            }

            @Override
            protected void onFailure(Throwable t) {
                super.onFailure(t);
                if (dataCallBack != null) {
                    // Transport failures carry no server code, so "-1" marks them and the
                    // throwable's message becomes the reason.
                    dataCallBack.onError("-1", "[IM] 接口请求失败[" + t.getMessage() + "]");
                }
            }
        });
    }


    /**
     * PK结果上报，请求与 requestPKFinishResult 相同的接口
     */
    public static void requestPKResultReport(String liveRoomId,final DataCallBack<ZhiBoPKResultRes> dataCallBack) {
        // Forwarding matches requestPKFinishResult branch for branch, so callers get the same
        // ZhiBoPKResultRes and the same error shapes.
        GRetrofit.create(GZhiboBusConfig.getInstance().getRetrofit(), LinkPKService.class).requestPKFinishResult(liveRoomId).enqueue(new BaseSdkCallback<ZhiBoPKResultRes>() {
            @Override
            protected void onSuccess(ZhiBoPKResultRes res) {
                if (dataCallBack != null) {
                    dataCallBack.onSuccess(res);
                }
            }

            @Override
            protected void onError(String failCode, String failReason, ZhiBoPKResultRes data) {
                super.onError(failCode, failReason, data);
                if (dataCallBack != null) {
                    dataCallBack.onError(data.failCode, "接口请求失败[" + data.failReason + "]");
                }
            }

            @Override
            protected void onFailure(Throwable t) {
                super.onFailure(t);
                if (dataCallBack != null) {
                    dataCallBack.onError("-1", "[IM] 接口请求失败[" + t.getMessage() + "]");
                }
            }
        });
    }

    /**
     * 获取用户头像和 用户名称
     */
    public static void requestLinkPKUserInfo(String anchorUserId, final DataCallBack<LinkPKUserInfoRes> dataCallBack) {
        // Sends anchorUserId as the form field of the connectAnchorInfo request; outcomes are
        // forwarded as in the PK helpers, except that the failure message has no IM prefix.
        GRetrofit.create(GZhiboBusConfig.getInstance().getRetrofit(), LinkPKService.class).requestUserInfo(anchorUserId).enqueue(new BaseSdkCallback<LinkPKUserInfoRes>() {
            @Override
            protected void onSuccess(LinkPKUserInfoRes data) {
                if (dataCallBack != null) {
                    dataCallBack.onSuccess(data);
                }
            }

            @Override
            protected void onError(String failCode, String failReason, LinkPKUserInfoRes data) {
                super.onError(failCode, failReason, data);
                if (dataCallBack != null) {
                    dataCallBack.onError(data.failCode, "接口请求失败[" + data.failReason + "]");
                }
            }

            @Override
            protected void onFailure(Throwable t) {
                super.onFailure(t);
                if (dataCallBack != null) {
                    dataCallBack.onError("-1", "接口请求失败[" + t.getMessage() + "]");
                }
            }
        });
    }
}
