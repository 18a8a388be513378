/*
 * Turns Retrofit results into one of four outcomes for subclasses: onSuccess, onError with a
 * string code, onFailure with a throwable, or onNetError. onResult sorts the body by type.
 * MResponse bodies are logged and judged by status and code, BaseResponse bodies by their expired
 * and success flags, and any other body fails. Numeric status errors from the body and from the
 * transport both go through onApiError, which maps them to codes and default messages. Status 4
 * and an expired BaseResponse also post a session-expired event on the EventBus, and showFailure
 * decides whether the default handlers toast.
 */
package com.cyroza.ecmall.business.addressManage.api.callback;

import android.text.TextUtils;

import cn.cyroza.staff.buss.base.exception.NetException;
import com.cyroza.ecmall.core.util.LogUtils;
import com.cyroza.mobile.frame.ghttp.callback.BaseCallBack;
import com.cyroza.mobile.frame.ghttp.callback.BaseResponse;
import com.cyroza.mobile.frame.ghttp.callback.MResponse;
import com.cyroza.mobile.widget.toast.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Response;

public abstract class ApiCallback<T> extends BaseCallBack<T> {
    private static final String TAG = "===api===";
    /**
     * Read only by the default onError and onFailure(Throwable). onNetError toasts regardless of
     * this flag.
     */
    private boolean showFailure = true;

    public ApiCallback() {
        this.showFailure = true;
    }

    public ApiCallback(boolean showFailure) {
        this.showFailure = showFailure;
    }

    /**
     * Receives the whole response body and is called only when the body reports success.
     */
    protected abstract void onSuccess(T data);

    @Override
    protected final void onResult(Response<T> response, Call<T> call) {
        // A null body fails both instanceof tests and ends in onFailure with an
        // IllegalStateException.
        if (response.body() instanceof MResponse) {
            MResponse mResponse = (MResponse) response.body();

            LogUtils.logInfo(TAG,
                    "====================================================================================================");

            LogUtils.logInfo(TAG, "url = " + response.raw().toString());
            LogUtils.logInfo(TAG, "headers = " + response.raw().request().headers().toString());
            // Elapsed time comes from the two OkHttp timestamps. For example, a request sent at
            // 1000 and received at 1250 logs 250ms.
            LogUtils.logInfo(TAG, "time = " + (response.raw().receivedResponseAtMillis() - response.raw().sentRequestAtMillis()) + "ms");
            LogUtils.logInfo(TAG, "response = " + response.body().toString());

            LogUtils.logInfo(TAG,
                    "====================================================================================================");

            // Success needs status "200" and an empty code. With status 200 and a code, the code
            // and the server message go to onError, with a default retry text when the message is
            // empty.
            if ("200".equals(mResponse.getStatus())) {

                if (TextUtils.isEmpty(mResponse.getCode())) {
                    onSuccess(response.body());
                } else {
                    String msg = TextUtils.isEmpty(mResponse.getMsg()) ? "数据加载失败,请稍后重试" : mResponse.getMsg();
                    onError(mResponse.getCode(), msg, response.body());
                }
            } else {
                // An empty status is passed as 0, which falls through to the generic status_error
                // branch.
                onApiError(
                        !TextUtils.isEmpty(mResponse.getStatus()) ? Integer.parseInt(mResponse.getStatus()) : 0,
                        mResponse.getMsg(),
                        response);
            }
        } else if (response.body() instanceof BaseResponse) {

            BaseResponse baseResponse = (BaseResponse) response.body();
            // Expiry is checked before success, so an expired response reports the error and then
            // broadcasts, and it never reaches onSuccess.
            if (baseResponse != null && baseResponse.isExpired()) {
                onError(baseResponse.failCode, baseResponse.getFailReason(), response.body());
                sessionExpired();
            } else if (baseResponse != null && baseResponse.isSuccess()) {
                onSuccess(response.body());
            } else {
                onError(baseResponse.failCode, baseResponse.getFailReason(), response.body());
            }
        } else {
            onFailure(call, new IllegalStateException("the Response is not MResponse"));
        }
    }

    @Override
    protected final void onError(int statusCode, String message, Call<T> call) {
        // Transport-level HTTP errors reach the same mapping with no response. For example, a 404
        // becomes status_error with a null body.
        onApiError(statusCode, message, null);
    }

    private final void onApiError(int statusCode, String message, Response<T> response) {
        // Codes are compared as text, so statusCode 1, 2 and 3 become status_1 to status_3. Each
        // keeps the server message or substitutes its own default.
        if ("1".equals(statusCode + "")) {
            message = TextUtils.isEmpty(message) ? "数据加载失败,请稍后重试" : message;
            onError("status_1", message, response != null ? response.body() : null);
        } else if ("2".equals(statusCode + "")) {//版本太低
            message = TextUtils.isEmpty(message) ? "版本过低,请更新后重试" : message;
            onError("status_2", message, response != null ? response.body() : null);
        } else if ("3".equals(statusCode + "")) {//签名错误
            message = TextUtils.isEmpty(message) ? "签名验证失败,请稍后重试" : message;
            onError("status_3", message, response != null ? response.body() : null);
        } else if ("4".equals(statusCode + "")) {//未登陆或登陆失效
            // Status 4 shows its message and broadcasts expiry but never calls onError, so
            // subclass error handling does not run.
            if (TextUtils.isEmpty(message)) {
                ToastUtils.showText("登录信息失效,请重新登录!");
            } else {
                ToastUtils.showText(message);
            }
            sessionExpired();
        } else if (statusCode >= 400 && statusCode < 500) {
            message = TextUtils.isEmpty(message) ? "数据加载失败,请稍后重试" : message;
            onError("status_error", message, null);
        } else {
            message = TextUtils.isEmpty(message) ? "数据加载失败,请稍后重试" : message;
            onError("status_error", message, null);
        }
    }

    @Override
    public final void onFailure(Call<T> call, Throwable t) {
        // NetException is treated as a connectivity problem. Every other throwable goes to the
        // overridable onFailure(Throwable).
        if (t instanceof NetException) {
            onNetError();

        } else {
            onFailure(t);
        }
    }

    /**
     * Default handler that subclasses override to react to errors. The response argument is null
     * for every status_error and for errors that arrive through the transport onError.
     */
    protected void onError(String errCode, String errMsg, T response) {
        if (showFailure) {
            ToastUtils.showText(errMsg);
        }
    }

    protected void onFailure(Throwable throwable) {
        if (showFailure) {
            ToastUtils.showText("数据加载失败,请稍后重试");
        }
    }

    protected void onNetError() {
        ToastUtils.showText("您的网络不太顺畅");
    }

    // Broadcasts that the login session has expired.
    private void sessionExpired() {
        // Delivered on the default EventBus as a HashMap whose sessionExpired key holds Y.
        // Subscribers must accept a matching Map type to receive it.
        Map<String, String> eventValue = new HashMap<>();
        eventValue.put("sessionExpired", "Y");
        EventBus.getDefault().post(eventValue);
    }
}
