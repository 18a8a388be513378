/*
 * Fragment base with the same loading dialog pattern as the activity base. onAttach casts the
 * context to Activity and keeps it in mContext, which the dialog is built from. The
 * showLoadingDialog overloads fill in defaults (message "", cancellable true) and end in the
 * three-argument version, which checks the fragment is still attached first. onDestroy closes any
 * open dialog.
 */
package com.cyroza.ecmall.business.base.ui;

import android.app.Activity;
import android.content.Context;

import com.cyroza.ecmall.core.common.view.LoadingDialog2;
import com.cyroza.mobile.frame.mvp.MvpFragment;
import com.cyroza.mobile.frame.mvp.MvpView;
import com.cyroza.mobile.frame.mvp.Presenter;

import retrofit2.Call;

/**
 * BaseFragment
 */
public abstract class BaseMvpFragment<V extends MvpView, P extends Presenter<V>> extends MvpFragment<V, P> {
    protected Activity mContext;
    private LoadingDialog2 dialogLoading;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A context that is not an Activity makes this cast throw ClassCastException.
        mContext = (Activity) context;
    }

    /**
     * 显示对话框
     *
     */
    protected void showLoadingDialog() {
        // Resolves to the single one-argument overload, showLoadingDialog(Call).
        this.showLoadingDialog(null);
    }
    /**
     * 显示对话框
     *
     */
    protected void showLoadingDialog(Call call) {
    	showLoadingDialog(call,true);
    }
    /***
     * 
     * @param isShowing 是否可取消
     */
    protected void showLoadingDialog(Call call,boolean isShowing) {
    	showLoadingDialog(call,"",isShowing);
    }
    
    protected void showLoadingDialog(Call call,String message) {
    	showLoadingDialog(call,message,true);
    }
    protected void showLoadingDialog(Call call,String message,boolean isShowing) {
    	Activity activity = getActivity();
    	// Skips the dialog when the host activity is missing or finishing, or the fragment is no
    	// longer added or is detached.
    	if(activity == null ||activity.isFinishing() || !isAdded() || isDetached()){
    		return;
    	}
        if (dialogLoading == null) {
            dialogLoading = new LoadingDialog2(mContext);
        }

        // An open dialog is closed before the new flags and message are applied and it is shown
        // again.
        if (dialogLoading.isShowing()) {
            dialogLoading.dismiss();
        }
        dialogLoading.setCancelable(isShowing);
        dialogLoading.setCanceledOnTouchOutside(isShowing);
        dialogLoading.show(message);
    }
    /**
     * 隐藏对话框
     */
    protected void dismissLoadingDialog() {
        if (dialogLoading != null && dialogLoading.isShowing()) {
            dialogLoading.dismiss();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closes the dialog so it does not remain on screen after the fragment is destroyed.
        if (dialogLoading != null && dialogLoading.isShowing()) {
            dialogLoading.dismiss();
        }
    }
}
