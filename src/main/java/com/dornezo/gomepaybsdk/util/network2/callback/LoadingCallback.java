/*
 * Wraps GsonCallback with an optional loading dialog and user cancellation. When showLoading is
 * set, start shows the dialog, and success and failure dismiss it before calling their hooks
 * directly. Pressing back on the dialog sets cancelled, after which success, failure and finish
 * all return without calling any hook.
 */
package com.dornezo.gomepaybsdk.util.network2.callback;

import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;

import com.dornezo.gomepaybsdk.view.LoadingDialog;

public abstract class LoadingCallback<T> extends GsonCallback<T> {

    /**
     * Set only by the back-key handler and never cleared, so one cancel silences this instance for
     * good.
     */
    private boolean cancelled;

    private boolean showLoading;

    private LoadingDialog loadingDialog;

    private Context context;

    public LoadingCallback(Context context){
        this(context, true);
    }

    /**
     * 根据showLoading是否显示加载Loading框
     * @param showLoading 是否显示加载Loading框
     */
    public LoadingCallback(Context context, boolean showLoading){
        this.showLoading= showLoading;
        this.context=context;
    }

    @Override
    public void start() {
        if (showLoading) {
            showDialog();
        }
        super.start();
    }

    @Override
    public void failure(String httpCode, String errorObj, String errorMsg, Exception e) {
        // GsonCallback's two-argument failure also lands here with code "-2", so a cancel
        // suppresses transport errors too.
        if (cancelled) {
            return;
        }
        if(showLoading){
            dismissDialog();
        }
        onFailure(httpCode, errorObj, errorMsg, e);
    }

    @Override
    public void success(String httpCode, T response) {
        if (cancelled) {
            return;
        }
        if(showLoading){
            dismissDialog();
        }
        onSuccess(httpCode, response);
    }

    @Override
    public void finish() {
        if (cancelled) {
            return;
        }
        // The dialog passed on is null after success or failure dismissed it, or when showLoading
        // is false.
        onFinish(loadingDialog);
    }

    @Override
    public void onStart(){
    }


    @Override
    public abstract void onSuccess(String httpCode, T response);

    @Override
    public abstract void onFailure(String httpCode, String errorObj,String errorMsg, Exception e);

    public void onFinish(LoadingDialog loadingDialog){

    }

    /**
     * Called only when showLoading is true; a new dialog is built whenever the previous one was
     * dismissed and nulled.
     */
    private void showDialog(){
        if(loadingDialog == null){
            if(showLoading) {
                loadingDialog = new LoadingDialog(context);
            }
        }
        loadingDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Returning false leaves the back key unconsumed so the dialog's default handling
                // still runs; every other key is consumed.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    cancelled = true;
                    dismissDialog();
                    return false;
                }
                return true;
            }
        });
        loadingDialog.show();
    }

    private void dismissDialog(){
        if( loadingDialog!=null ) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }
}
