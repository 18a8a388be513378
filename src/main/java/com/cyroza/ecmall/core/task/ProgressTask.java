/*
 * Base GTask that shows a loading dialog while a request runs, turns the raw result into an onPost
 * callback with a success flag and message, and reports load state to an optional
 * EmptyViewListener. onExecStart shows the dialog before calling onPre. onExecStop and onCancelled
 * dismiss it unless the host activity is finishing. onExecPost unwraps BaseResponse results, and
 * an expired session goes to SessionExpiredHandler instead of onPost. Request headers carry
 * gparams and an optional A/B test case id that subclasses supply.
 */
package com.cyroza.ecmall.core.task;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.cyroza.ecmall.core.R;
import com.cyroza.ecmall.core.http.GParamsHelper;
import com.cyroza.ecmall.core.http.SessionExpiredHandler;
import com.cyroza.ecmall.core.task.response.BaseResponse;
import com.cyroza.ecmall.core.ui.activity.BaseCommonActivity;
import com.cyroza.ecmall.core.util.view.LoadingDialog2;
import com.cyroza.ecmall.core.util.view.MessageLoadingDialog;
import com.cyroza.ecmall.core.widget.EmptyViewListener;
import com.cyroza.ecmall.frame.http.task.GTask;
import com.cyroza.mobile.widget.toast.ToastUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * @moduler 带进度框的GTask
 */
public abstract class ProgressTask<T> extends GTask<T> {
    /**
     * When true, onPost shows a toast on failure. It is off by default and set by the
     * three-argument constructor or directly.
     */
    public boolean isShowErrorMessage = false;
    protected LoadingDialog2 progressDialog;
    public boolean isShowProgress;
    public boolean isGoGome = false;
    /**
     * Passed to the dialog as its cancelable flag; cancelling the dialog also cancels the task.
     */
    public boolean canCancelTask = true;
    /**
     * Lets a cancelled dialog close its page, but only when the context is a BaseCommonActivity.
     */
    public boolean isCanFinishPage = false;

    /**
     * This constructor shows the loading dialog by default.
     */
    public ProgressTask(Context context) {
        super(context);
        inits(true);
    }

    public ProgressTask(Context context, boolean isShowProgress) {
        super(context);
        inits(isShowProgress);
    }

    public ProgressTask(Context context, boolean isShowProgress, boolean isShowErrMsg) {
        super(context);
        inits(isShowProgress);
        isShowErrorMessage = isShowErrMsg;
    }

    private void inits(boolean isShowProgress) {
        this.isShowProgress = isShowProgress;
    }

    @Override
    protected void onExecStart() {
        if (isShowProgress) {
            // The dialog type follows getLoadingMessage: null or empty gives a LoadingDialog2, any
            // other text gives a MessageLoadingDialog that shows it.
            progressDialog = showLoadingDialog(mContext, getLoadingMessage(), canCancelTask,
                    new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            // The task is cancelled before onCancelDialog reports the load as
                            // failed, and only then may the page be closed.
                            cancel(true);
                            onCancelDialog();
                            if (isCanFinishPage && mContext instanceof BaseCommonActivity) {
                                ((Activity) mContext).finish();
                            }
                        }
                    });
        }
        onPre();
    }

    @Override
    protected void onExecStop() {
        // The dialog is left alone when its activity is already finishing, and any exception from
        // dismiss is swallowed so stopping never propagates it.
        if (isShowProgress && progressDialog != null && mContext != null && !(mContext instanceof Activity && ((Activity) mContext).isFinishing())) {
            try {
                progressDialog.dismiss();
            } catch (Exception e) {
            }
        }
    }

    @Deprecated
    public void onPre() {
    }

    public void onCancelDialog() {
        if (emptyViewListener != null) {
            emptyViewListener.onLoadFailed();
        }
    }

    /**
     * A null result reports failure with mMessage. A BaseResponse reports its own success flag and
     * fail reason, except that an expired session with an Activity context goes to
     * SessionExpiredHandler and onPost is skipped. Any other non-null result counts as success
     * with an empty message.
     */
    @Override
    protected void onExecPost(T result) {
        super.onExecPost(result);
        if (result != null) {
            if (result instanceof BaseResponse) {
                BaseResponse base = (BaseResponse) result;
                if (mContext != null && mContext instanceof Activity && base.isExpired()) {
                    SessionExpiredHandler.handleExpired();
                    return;
                }
                onPost(base.isSuccess(), result, base.getFailReason());
            } else {
                onPost(true, result, "");
            }
        } else {
            onPost(false, null, mMessage);
        }
    }

    /** The campaign code of the page that starts the task; none unless a task names one. */
    protected String getIntcmp() {
        return null;
    }

    /**
     * Default handling that subclasses extend by calling super. It updates the empty view and, if
     * enabled, shows a toast only on failure, using a generic string when message is empty.
     */
    public void onPost(boolean success, T result, String message) {
        if (emptyViewListener != null) {
            if (success) {
                emptyViewListener.onLoadSucceeded();
            } else {
                emptyViewListener.onLoadFailed();
            }
        }

        if (isShowErrorMessage) {
            if (success) {
                return;
            }
            ToastUtils.showText(TextUtils.isEmpty(message) ? mContext //
                    .getString(R.string.data_load_fail_exception) : message);
        }
    }

    private EmptyViewListener emptyViewListener;

    public void setEmptyViewListener(EmptyViewListener listener) {
        this.emptyViewListener = listener;
    }

    /**
     * Null selects the plain dialog without text.
     */
    public String getLoadingMessage() {
        return null;
    }

    @Override
    public void noNetError() {
        super.noNetError();
        // The no-network toast depends on isShowProgress, not isShowErrorMessage, so tasks without
        // a dialog show nothing here.
        if (isShowProgress) {
            ToastUtils.showText(mContext.getString(R.string.can_not_conntect_network_please_check_network_settings));
        }
    }

    /**
     * 展示 进度对话框信息
     */
    public static LoadingDialog2 showLoadingDialog(Context context, String message, boolean canCancel, DialogInterface.OnCancelListener listener) {
        if (TextUtils.isEmpty(message)) {
            return LoadingDialog2.showLoading(context, message, canCancel, listener);
        } else {
            return MessageLoadingDialog
                    .showWithMessage(context, message, canCancel, listener);
        }
    }

    @Override
    public Map<String, String> getRequestHeaders() {
        // A capacity of 2 fits the gparams header and the optional abtestcase header.
        Map<String, String> header = new HashMap<String, String>(2);
        header.put("gparams", getGParams());
        String abTestCaseId = gABtestCaseId();
        // An empty id, which is the default, leaves the abtestcase header out.
        if (!TextUtils.isEmpty(abTestCaseId)) {
            header.put("abtestcase", abTestCaseId);
        }
        return header;
    }

    //子类自己决定是否需要覆写
    public String gABtestCaseId() {
        return "";
    }

    /**
     * A new GParamsHelper is built from the task's context on every call.
     */
    public String getGParams() {
        return new GParamsHelper(mContext).getGParams();
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
        // Same guard as onExecStop but without checking isShowProgress, because progressDialog
        // stays null when no dialog was shown.
        if (progressDialog != null && mContext != null && !(mContext instanceof Activity && ((Activity) mContext).isFinishing())) {
            try {
                progressDialog.dismiss();
            } catch (Exception e) {
            }
        }
    }

}
