/*
 * Adapts Retrofit callbacks into three hooks for subclasses: onSuccess, onError and onFailure.
 * onResult rejects a missing response or body, then picks one of five response base types by
 * instanceof, logs the request URL, headers, round-trip time and body, and reads that type's own
 * success flag. On success it first notifies the registered TokenInvalidMgr callback if the body
 * reports an expired session, and then still calls onSuccess. Otherwise it passes the server code,
 * message and body to onError. The base-class error and failure overrides are final and only
 * forward to the simpler overloads, so subclasses see one error path and one failure path.
 */
package com.cyroza.ecmall.zhibobus.callback;

import com.cyroza.business.view.bean.BVRedPacketBaseResponse;
import com.cyroza.ecmall.zhibo.liteav.lvb.liveroom.roomutil.service.bean.res.ZhiBoSDKResponse;
import com.cyroza.ecmall.zhibo.qcloud.xiaozhibo.common.net.TokenInvalidMgr;
import com.cyroza.ecmall.zhibobus.liveroom.bean.response.BaseLinkResponse;
import com.cyroza.ecmall.zhibobus.liveroom.bean.response.GetCouponBaseResponse;
import com.cyroza.ecmall.zhibobus.liveroom.bean.response.ZhiboBaseResponse;
import com.cyroza.mobile.frame.ghttp.callback.BaseCallBack;
import com.tencent.liteav.basic.log.TXCLog;

import retrofit2.Call;
import retrofit2.Response;

/**
 * T must be one of the five response types tested in onResult; any other body type ends in
 * onFailure and never reaches onSuccess.
 */
public abstract class BaseSdkCallback<T> extends BaseCallBack<T> {
    private static final String TAG = "===ZhiboSDKBaseCallback===";

    @Override
    protected final void onResult(Response<T> response, Call<T> call) {
        // Without a body there is no code or message to hand to onError, so this case goes through
        // onFailure instead.
        if (response == null || response.body() == null) {
            //请求服务端无返回值异常
            onFailure(new IllegalStateException("the Response is null"));
            return;
        }
        // The branches are tried in this order, so a body class that extends more than one of
        // these types takes the first matching branch.
        if (response.body() instanceof ZhiboBaseResponse) {
            ZhiboBaseResponse zhiboResponse = (ZhiboBaseResponse) response.body();
            TXCLog.i(TAG, "====================================================================================================");
            TXCLog.i(TAG, "url = " + response.raw().toString());
            TXCLog.i(TAG, "headers = " + response.raw().request().headers().toString());
            // Round-trip time from OkHttp's send and receive timestamps: sent at 1000 and received
            // at 1250 logs "time = 250ms".
            TXCLog.i(TAG, "time = " + (response.raw().receivedResponseAtMillis() - response.raw().sentRequestAtMillis()) + "ms");
            TXCLog.i(TAG, "response = " + response.body().toString());
            TXCLog.i(TAG, "====================================================================================================");

            if (zhiboResponse.isSuccess()) {
                // Expiry is checked only on success and only when a callback is registered, so a
                // failed response with the same flag goes to onError alone. The token callback
                // runs before onSuccess, on the same call.
                if (zhiboResponse.isExpired() && TokenInvalidMgr.getInstance().getTokenInvalidCallback() != null) {
                    TXCLog.i(TAG, "====================================================================================================" + zhiboResponse.isExpired());
                    TokenInvalidMgr.getInstance().getTokenInvalidCallback().tokenInvalid(zhiboResponse.msg);
                }
                //请求服务端有返回值
                onSuccess(response.body());
            } else {
                //服务端返回该字段不为success时候的code
                onError(zhiboResponse.code, zhiboResponse.msg, response.body());
            }
        } else if (response.body() instanceof BaseLinkResponse) {
            BaseLinkResponse zhiboResponse = (BaseLinkResponse) response.body();
            TXCLog.i(TAG, "====================================================================================================");
            TXCLog.i(TAG, "url = " + response.raw().toString());
            TXCLog.i(TAG, "headers = " + response.raw().request().headers().toString());
            TXCLog.i(TAG, "time = " + (response.raw().receivedResponseAtMillis() - response.raw().sentRequestAtMillis()) + "ms");
            TXCLog.i(TAG, "response = " + response.body().toString());
            TXCLog.i(TAG, "====================================================================================================");

            // This type reports success as a string: "Y" in any letter case counts, and anything
            // else, including null (equalsIgnoreCase(null) is false), goes to onError.
            if ("Y".equalsIgnoreCase(zhiboResponse.isSuccess())) {
                if ("Y".equalsIgnoreCase(zhiboResponse.isSessionExpired()) && TokenInvalidMgr.getInstance().getTokenInvalidCallback() != null) {
                    TXCLog.i(TAG, "====================================================================================================" + zhiboResponse.isSessionExpired());
                    TokenInvalidMgr.getInstance().getTokenInvalidCallback().tokenInvalid(zhiboResponse.getMsg());
                }
                onSuccess(response.body());
            } else {
                //服务端返回该字段不为success时候的code
                onError(zhiboResponse.getCode(), zhiboResponse.getMsg(), response.body());
            }
        } else if (response.body() instanceof ZhiBoSDKResponse) {
            ZhiBoSDKResponse zhiBoSDKResponse = (ZhiBoSDKResponse) response.body();
            TXCLog.i(TAG, "====================================================================================================");
            TXCLog.i(TAG, "url = " + response.raw().toString());
            TXCLog.i(TAG, "headers = " + response.raw().request().headers().toString());
            TXCLog.i(TAG, "time = " + (response.raw().receivedResponseAtMillis() - response.raw().sentRequestAtMillis()) + "ms");
            TXCLog.i(TAG, "response = " + response.body().toString());
            TXCLog.i(TAG, "====================================================================================================");
            // Subclasses such as LinkPKUserInfoRes and ZhiBoPKResultRes land here, and their
            // failures report failCode and getFailReason().
            if (zhiBoSDKResponse.isSuccess()) {
                if (zhiBoSDKResponse.isExpired() && TokenInvalidMgr.getInstance().getTokenInvalidCallback() != null) {
                    TXCLog.i(TAG, "====================================================================================================" + zhiBoSDKResponse.isExpired());
                    // The token callback receives the failure reason as its message, even though
                    // the request itself succeeded.
                    TokenInvalidMgr.getInstance().getTokenInvalidCallback().tokenInvalid(zhiBoSDKResponse.getFailReason());
                }
                //请求服务端有返回值
                onSuccess(response.body());
            } else {
                //服务端返回失败
                onError(zhiBoSDKResponse.failCode, zhiBoSDKResponse.getFailReason(), response.body());
            }
        } else if (response.body() instanceof GetCouponBaseResponse) {
            GetCouponBaseResponse zhiBoSDKResponse = (GetCouponBaseResponse) response.body();
            TXCLog.i(TAG, "====================================================================================================");
            TXCLog.i(TAG, "url = " + response.raw().toString());
            TXCLog.i(TAG, "headers = " + response.raw().request().headers().toString());
            TXCLog.i(TAG, "time = " + (response.raw().receivedResponseAtMillis() - response.raw().sentRequestAtMillis()) + "ms");
            TXCLog.i(TAG, "response = " + response.body().toString());
            TXCLog.i(TAG, "====================================================================================================");
            // Same rules as the ZhiBoSDKResponse branch, using this type's own failCode and
            // failure reason.
            if (zhiBoSDKResponse.isSuccess()) {
                if (zhiBoSDKResponse.isExpired() && TokenInvalidMgr.getInstance().getTokenInvalidCallback() != null) {
                    TXCLog.i(TAG, "====================================================================================================" + zhiBoSDKResponse.isExpired());
                    TokenInvalidMgr.getInstance().getTokenInvalidCallback().tokenInvalid(zhiBoSDKResponse.getFailReason());
                }
                //请求服务端有返回值
                onSuccess(response.body());
            } else {
                //服务端返回失败
                onError(zhiBoSDKResponse.failCode, zhiBoSDKResponse.getFailReason(), response.body());
            }
        } else if (response.body() instanceof BVRedPacketBaseResponse) {
            BVRedPacketBaseResponse zhiboResponse = (BVRedPacketBaseResponse) response.body();
            TXCLog.i(TAG, "====================================================================================================");
            TXCLog.i(TAG, "url = " + response.raw().toString());
            TXCLog.i(TAG, "headers = " + response.raw().request().headers().toString());
            TXCLog.i(TAG, "time = " + (response.raw().receivedResponseAtMillis() - response.raw().sentRequestAtMillis()) + "ms");
            TXCLog.i(TAG, "response = " + response.body().toString());
            TXCLog.i(TAG, "====================================================================================================");

            // As in the link branch, success is the string "Y" in any case, read directly from
            // public fields, and failReason serves as both the token message and the error
            // message.
            if ("Y".equalsIgnoreCase(zhiboResponse.isSuccess)) {
                if ("Y".equalsIgnoreCase(zhiboResponse.isSessionExpired) && TokenInvalidMgr.getInstance().getTokenInvalidCallback() != null) {
                    TXCLog.i(TAG, "====================================================================================================" + zhiboResponse.isSessionExpired);
                    TokenInvalidMgr.getInstance().getTokenInvalidCallback().tokenInvalid(zhiboResponse.failReason);
                }
                onSuccess(response.body());
            } else {
                //服务端返回该字段不为success时候的code
                onError(zhiboResponse.failCode, zhiboResponse.failReason, response.body());
            }
        } else {
            // Any body type outside the five above ends here.
            onFailure(new IllegalStateException("the Response is not ZhiboBaseResponse"));
        }
    }

    /**
     * 请求成功
     */
    protected abstract void onSuccess(T response);

    @Override
    protected final void onError(int errorNo, String strMsg, Call<T> call) {
        // Errors raised by BaseCallBack itself carry an int code and no parsed body, so the code
        // is turned into text (500 becomes "500") and the body argument is null.
        onError(String.valueOf(errorNo), strMsg, null);
    }

    /**
     * Does nothing by default. response is the parsed body for server-reported errors and null for
     * errors forwarded from BaseCallBack.
     */
    protected void onError(String errorNo, String errorMsg, T response) {
    }

    @Override
    public final void onFailure(Call<T> call, Throwable t) {
        // Final, so every transport failure reaches the one-argument onFailure, the same hook used
        // for a missing body or an unknown body type.
        onFailure(t);
    }

    /**
     * Does nothing by default, so a subclass that does not override it drops failures without
     * notice.
     */
    protected void onFailure(Throwable t) {
    }


}
