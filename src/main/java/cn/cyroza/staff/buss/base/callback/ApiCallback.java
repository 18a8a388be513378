/*
 * Base Retrofit callback that turns an MResponse body into one of three outcomes for subclasses:
 * onSuccess, onError with a string code and message, or onFailure/onNetError. onResult logs the
 * exchange, then treats status "200" with an empty code as success and "200" with a code as a
 * business error. Other statuses go through onApiError, which maps 1, 2 and 3 to fixed codes with
 * default messages. Status 4 shows a toast and logs out when no session is active. showFailure
 * only silences the default toasts in onError and onFailure, not onNetError.
 */
package cn.cyroza.staff.buss.base.callback;

import android.text.TextUtils;

import cn.cyroza.staff.buss.base.R;
import cn.cyroza.staff.buss.base.app.AppBuss;
import cn.cyroza.staff.buss.base.app.UserSessionManager;
import cn.cyroza.staff.buss.base.exception.NetException;
import cn.cyroza.staff.buss.base.util.EnvironmentConfig;
import cn.cyroza.staff.buss.base.util.Logger2;

import com.cyroza.mobile.frame.ghttp.callback.BaseCallBack;
import com.cyroza.mobile.frame.ghttp.callback.MResponse;
import com.cyroza.mobile.widget.toast.ToastUtils;

import retrofit2.Call;
import retrofit2.Response;

public abstract class ApiCallback<T> extends BaseCallBack<T> {
    private static final String TAG = "===api===";
    /**
     * False suppresses the toasts from the default onError and onFailure. onNetError and the
     * status-4 toast are not affected.
     */
    private boolean showFailure = true;

    public ApiCallback() {
    }

    public ApiCallback(boolean show) {
        this.showFailure = show;
    }

    @Override
    protected final void onResult(Response<T> response, Call<T> call) {
        // A body that is not an MResponse, including a null body, is reported through onFailure.
        if (response.body() instanceof MResponse) {
            MResponse mr = (MResponse) response.body();
            Logger2.logInfo(TAG, "====================================================================================================");
            Logger2.logInfo(TAG, "url = " + response.raw().toString());
            Logger2.logInfo(TAG, "headers = " + response.raw().request().headers().toString());
            // Elapsed time is the gap between the send and receive timestamps of the raw response,
            // in milliseconds.
            Logger2.logInfo(TAG, "time = " + (response.raw().receivedResponseAtMillis() - response.raw().sentRequestAtMillis()) + "ms");
            Logger2.logInfo(TAG, "response = " + response.body().toString());
            Logger2.logInfo(TAG, "====================================================================================================");
            if ("200".equals(mr.getStatus())) {
                if (TextUtils.isEmpty(mr.getCode())) {
                    onSuccess(response.body());
                } else {
                    String msg = TextUtils.isEmpty(mr.getMsg()) ? AppBuss.mApplication.getString(R.string.bu_comm_request_server_error) : mr.getMsg();
                    onError(mr.getCode(), msg, response.body());
                }
            } else {
                // An empty status becomes 0 and lands in the last branch of onApiError. Any other
                // status must be numeric text, or parseInt throws.
                onApiError(TextUtils.isEmpty(mr.getStatus()) ? 0 : Integer.parseInt(mr.getStatus()), mr.getMsg(), response);
            }
        } else {
            onFailure(call, new IllegalStateException("the Response is not MResponse"));
        }
    }

    @Override
    protected final void onError(int errorCode, String errorMsg, Call<T> call) {
        onApiError(errorCode, errorMsg, null);
    }

    private final void onApiError(int errorCode, String errorMsg, Response<T> response) {
        // Status 1, 2 and 3 each get their own code string and default message resource, with the
        // body passed along when present.
        if ("1".equals("" + errorCode)) {
            String msg = TextUtils.isEmpty(errorMsg) ? AppBuss.mApplication.getString(R.string.bu_comm_request_server_error) : errorMsg;
            onError("status_1", msg, response == null ? null : response.body());
        } else if ("2".equals("" + errorCode)) {
            String msg = TextUtils.isEmpty(errorMsg) ? AppBuss.mApplication.getString(R.string.bu_comm_request_version_error) : errorMsg;
            onError("status_2", msg, response == null ? null : response.body());
        } else if ("3".equals("" + errorCode)) {
            String msg = TextUtils.isEmpty(errorMsg) ? AppBuss.mApplication.getString(R.string.bu_comm_request_sign_error) : errorMsg;
            onError("status_3", msg, response == null ? null : response.body());
        } else if ("4".equals("" + errorCode)) {
            // Status 4 calls no subclass method. With an inactive session it shows the message (or
            // a fixed fallback text) and logs out; with an active session it does nothing.
            if (!UserSessionManager.getInstance().isSessionActive()) {
                if (TextUtils.isEmpty(errorMsg)) {
                    errorMsg = "\u767b\u5f55\u4fe1\u606f\u5931\u6548,\u8bf7\u91cd\u65b0\u767b\u5f55!";
                }
                ToastUtils.showText(errorMsg);
                UserSessionManager.getInstance().logout();
            }
        } else {
            // Any other status, such as 404 or 0, reaches onError as "status_error" with the
            // server-error default and null data.
            if (errorCode >= 400 && errorCode < 500) {
                String msg = TextUtils.isEmpty(errorMsg) ? AppBuss.mApplication.getString(R.string.bu_comm_request_server_error) : errorMsg;
                onError("status_error", msg, null);
            } else {
                String msg = TextUtils.isEmpty(errorMsg) ? AppBuss.mApplication.getString(R.string.bu_comm_request_server_error) : errorMsg;
                onError("status_error", msg, null);
            }
        }
    }

    @Override
    public final void onFailure(Call<T> call, Throwable t) {
        // NetException is singled out so that network loss shows its own message, even when
        // showFailure is false.
        if (t instanceof NetException) {
            onNetError();
        } else {
            onFailure(t);
        }
    }

    protected abstract void onSuccess(T t);

    protected void onError(String code, String msg, T data) {
        if (showFailure) {
            ToastUtils.showText(msg);
        }
    }

    protected void onFailure(Throwable t) {
        if (EnvironmentConfig.isDebugBuild()) {
            Logger2.logError(TAG, t.getMessage());
        }
        if (showFailure) {
            ToastUtils.showText(AppBuss.mApplication.getString(R.string.bu_comm_request_server_error));
        }
    }

    protected void onNetError() {
        ToastUtils.showText(AppBuss.mApplication.getString(R.string.bu_comm_request_network_unavailable));
    }
}
