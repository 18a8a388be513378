/*
 * Wraps a typed callback with a loading dialog built from the given Context: start shows it when
 * loading is enabled, and success or failure dismiss it before handing the result to the subclass.
 * A back press on the dialog marks the callback cancelled, and after that success, failure and
 * finish return early.
 */
package com.dornezo.gomepaybsdk.util.network2.callback;

import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;

import com.dornezo.gomepaybsdk.view.LoadingDialog;

public abstract class DialogCallback<T> extends TypedCallback<T> {

    private Context context;
    private LoadingDialog loadingDialog;
    private boolean loadingEnabled;
    /**
     * Set only by the back key and never cleared, so one cancel silences every later result of
     * this callback.
     */
    private boolean cancelled;

    public DialogCallback(Context context) {
        this(context, true);
    }

    public DialogCallback(Context context, boolean loadingEnabled) {
        this.loadingEnabled = loadingEnabled;
        this.context = context;
    }

    @Override
    public void start() {
        if (loadingEnabled)
            showDialog();
        super.start();
    }

    @Override
    public void onStart() {

    }

    @Override
    public void failure(String status, String response, String error, Exception exception) {
        if (cancelled)
            return;
        if (loadingEnabled)
            dismissDialog();
        onFailure(status, response, error, exception);
    }

    @Override
    public abstract void onFailure(String status, String response, String error, Exception exception);

    @Override
    public void success(String status, T result) {
        if (cancelled)
            return;
        if (loadingEnabled)
            dismissDialog();
        onSuccess(status, result);
    }

    @Override
    public abstract void onSuccess(String status, T result);

    /**
     * Does not call the parent finish, so the no-argument onFinish is skipped. With loading
     * enabled, success or failure has already set loadingDialog to null before finish runs.
     */
    @Override
    public void finish() {
        if (cancelled)
            return;
        onFinish(loadingDialog);
    }

    public void onFinish(LoadingDialog loading) {

    }

    private void showDialog() {
        // 避免创建多个Dialog对象
        if (loadingDialog == null && loadingEnabled)
            loadingDialog = new LoadingDialog(context);

        loadingDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
                // Back returns false so the dialog still handles the key after cancelling; every
                // other key returns true and is consumed.
                if (i == KeyEvent.KEYCODE_BACK) {
                    cancelled = true;
                    dismissDialog();
                    return false;
                }
                return true;
            }
        });
        loadingDialog.show();
    }

    private void dismissDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

}
