/*
 * RxJava counterpart of ApiCallback for streams of MResponse values, with the same status mapping
 * but passing the received value itself as data. Each onNext with status "200" goes to
 * onApiSuccess, which splits on the code; anything else goes to the private onError(int, ...).
 * Stream errors go to onNetError for NetException and to onFailure otherwise. There is no
 * showFailure switch: the default onError and onFailure always toast. Status 4 with no active
 * session opens the login screen instead of logging out.
 */
package cn.cyroza.staff.buss.base.callback;

import android.content.Intent;
import android.text.TextUtils;

import cn.cyroza.staff.buss.base.R;
import cn.cyroza.staff.buss.base.app.AppBuss;
import cn.cyroza.staff.buss.base.app.UserSessionManager;
import cn.cyroza.staff.buss.base.exception.NetException;
import cn.cyroza.staff.buss.base.util.EnvironmentConfig;
import cn.cyroza.staff.buss.base.util.Logger2;

import com.cyroza.mobile.frame.ghttp.callback.MResponse;
import com.cyroza.mobile.frame.router.GRouter;
import com.cyroza.mobile.widget.toast.ToastUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public abstract class ApiObserver<T extends MResponse> implements Observer<T> {


    public ApiObserver() {

    }

    @Override
    public void onSubscribe(Disposable d) {

    }

    @Override
    public final void onNext(T value) {
        if ("200".equals(value.getStatus())) {
            // Logging comes after onApiSuccess, so an exception thrown by subclass code skips the
            // log line.
            onApiSuccess(value);
            Logger2.logInfo("===api=== ", value.toString());
        } else {
            // An empty status maps to 0 and goes to the status_error branch. Non-numeric text
            // makes parseInt throw.
            onError(TextUtils.isEmpty(value.getStatus()) ? 0 : Integer.parseInt(value.getStatus()), value.getMsg(), value);
        }
    }

    @Override
    public final void onError(Throwable t) {
        if (t instanceof NetException) {
            onNetError();
        } else {
            onFailure(t);
        }
    }

    @Override
    public void onComplete() {

    }

    private void onError(int errorCode, String errorMsg, T data) {
        if ("1".equals("" + errorCode)) {
            String msg = TextUtils.isEmpty(errorMsg) ? AppBuss.mApplication.getString(R.string.bu_comm_request_server_error) : errorMsg;
            onError("status_1", msg, data);
        } else if ("2".equals("" + errorCode)) {
            String msg = TextUtils.isEmpty(errorMsg) ? AppBuss.mApplication.getString(R.string.bu_comm_request_version_error) : errorMsg;
            onError("status_2", msg, data);
        } else if ("3".equals("" + errorCode)) {
            String msg = TextUtils.isEmpty(errorMsg) ? AppBuss.mApplication.getString(R.string.bu_comm_request_sign_error) : errorMsg;
            onError("status_3", msg, data);
        } else if ("4".equals("" + errorCode)) {
            // Status 4 calls no subclass method. With an inactive session it starts the login
            // activity in a new task, since it is launched from the application context; with an
            // active session nothing happens.
            if (!UserSessionManager.getInstance().isSessionActive()) {
                if (TextUtils.isEmpty(errorMsg)) {
                    errorMsg = "\u767b\u5f55\u4fe1\u606f\u5931\u6548,\u8bf7\u91cd\u65b0\u767b\u5f55!";
                }
                ToastUtils.showText(errorMsg);
                GRouter.getInstance()
                        .build("/SLogin/LoginActivity")
                        .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        .navigation(AppBuss.mApplication);
            }
        } else {
            // All other statuses report "status_error", passing the received value as data.
            if (errorCode >= 400 && errorCode < 500) {
                String msg = TextUtils.isEmpty(errorMsg) ? AppBuss.mApplication.getString(R.string.bu_comm_request_server_error) : errorMsg;
                onError("status_error", msg, data);
            } else {
                String msg = TextUtils.isEmpty(errorMsg) ? AppBuss.mApplication.getString(R.string.bu_comm_request_server_error) : errorMsg;
                onError("status_error", msg, data);
            }
        }
    }

    private void onApiSuccess(T data) {
        // Status 200 with an empty code is success. With a code, that code string is handed to
        // onError as is.
        if (TextUtils.isEmpty(data.getCode())) {
            onSuccess(data);
        } else {
            String msg = TextUtils.isEmpty(data.getMsg()) ? AppBuss.mApplication.getString(R.string.bu_comm_request_server_error) : data.getMsg();
            onError(data.getCode(), msg, data);
        }
    }

    protected abstract void onSuccess(T data);

    protected void onError(String code, String msg, T data) {
        ToastUtils.showText(msg);
    }

    protected void onFailure(Throwable t) {
        if (EnvironmentConfig.isDebugBuild()) {
            t.printStackTrace();
        }
        ToastUtils.showText(AppBuss.mApplication.getString(R.string.bu_comm_request_server_error));
    }

    protected void onNetError() {
        ToastUtils.showText(AppBuss.mApplication.getString(R.string.bu_comm_request_network_unavailable));
    }

}
