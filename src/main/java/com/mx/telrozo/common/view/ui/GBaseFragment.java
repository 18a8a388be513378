/*
 * Base fragment that hands its state to the Router on save, view restore and destroy, keeps its
 * host Activity in mContext, and shows one reused loading dialog that can cancel a Retrofit Call.
 * Every showLoadingDialog overload ends in the three-argument one, filling in a null call, empty
 * text or cancelable true.
 */
package com.mx.telrozo.common.view.ui;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.cyroza.ecmall.core.common.view.LoadingDialog2;
import com.mx.brivevel.view.ui.BaseFragment;
import com.mx.fendarel.Router;

import retrofit2.Call;

/**
 * 公用Fragment封装
 * <p>
 * 1.保存/恢复路由状态
 * <p>
 * 2.适当封装Loading框
 */
public abstract class GBaseFragment  extends BaseFragment {

    protected Activity mContext;
    private LoadingDialog2 dialogLoading; // 加载控件


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException if the fragment is attached to a Context that is not
        // an Activity.
        mContext = (Activity) context;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Router.getDefault().saveState(this, outState);
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        // Runs after super once the view state is restored; on a first creation the Bundle passed
        // is null.
        Router.getDefault().restoreState(this, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (dialogLoading != null && dialogLoading.isShowing()) dialogLoading.dismiss();
        Router.getDefault().onDestroy(this);
    }


    /**
     * 显示loading对话框，取消可点击
     */
    protected void showLoadingDialog() {
        // null resolves to the Call overload, the only one-argument form, so no cancel listener is
        // set.
        showLoadingDialog(null);
    }

    protected void showLoadingDialog(Call call) {
        showLoadingDialog(call, true);
    }

    protected void showLoadingDialog(Call call, boolean cancelable) {
        showLoadingDialog(call, "", cancelable);
    }

    protected void showLoadingDialog(Call call, String uiContent) {
        showLoadingDialog(call, uiContent, true);
    }

    protected void showLoadingDialog(final Call call, String uiContent, final boolean cancelable) {
        Activity activity = getActivity();
        // No dialog while the host is missing or finishing, or while the fragment is not added or
        // is detached, so no window opens for a screen that is going away.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (!isAdded() || isDetached()) {
            return;
        }
        if (dialogLoading == null) dialogLoading = new LoadingDialog2(mContext);
        if (dialogLoading.isShowing()) dialogLoading.dismiss();
        dialogLoading.setCancelable(cancelable);
        dialogLoading.setCanceledOnTouchOutside(cancelable);
        // The listener is replaced on every call: with a Call, cancelling the dialog by back or
        // outside touch cancels that request; with null, any earlier listener is cleared.
        dialogLoading.setOnCancelListener(call == null ? null : new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                call.cancel();
            }
        });
        dialogLoading.show(uiContent);
    }

    /**
     * 关闭loading对话框
     */
    protected void dismissLoadingDialog() {
        if (dialogLoading != null && dialogLoading.isShowing()) {
            dialogLoading.dismiss();
        }
    }

    protected void activitySwitch(Class<?> clazz) {
        startActivity(new Intent(mContext, clazz));
    }

    protected void activitySwitchWithBundle(Class<?> clazz, Bundle bundle) {
        Intent intent = new Intent(mContext, clazz);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    protected void activitySwitchForResult(Class<?> clazz, int requestCode) {
        startActivityForResult(new Intent(mContext, clazz), requestCode);
    }

    protected void activitySwitchForResultWithBundle(Class<?> clazz, int requestCode, Bundle bundle) {
        Intent intent = new Intent(mContext, clazz);
        intent.putExtras(bundle);
        startActivityForResult(intent, requestCode);
    }

    /** Whether the analytics count a page view of this fragment on a click (none here). */
    public boolean isGMClickPv() {
        return false;
    }
}
