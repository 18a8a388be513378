/*
 * Base activity that implements ViewBase. It gives a toast helper and a single reusable loading
 * dialog that cannot be cancelled, and it hands itself out as the page's activity and context.
 */
package com.cyroza.ecmall.zhibobus.zhubo;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

import com.cyroza.bus.poster.widgets.LoadingDialogBuilder;
import com.cyroza.ecmall.core.ui.activity.BaseCommonActivity;
import com.cyroza.ecmall.zhibobus.utils.ActivityUtils;
import com.cyroza.ecmall.zhibobus.zhubo.view.ViewBase;
import com.cyroza.mobile.widget.toast.ToastUtils;

/**
 *
 *
 * 实现PageView的基础Activity，提供提示和加载框
 */

public class InitBaseFragmentActivity extends BaseCommonActivity implements ViewBase {

    /**
     * Built on the first showLoadDialog call and kept for the activity's life.
     */
    private Dialog dialog;




    /**
     * 弹出提示信息
     *
     * @param message
     */
    @Override
    public void showToast(String message) {
        ToastUtils.showText(message);
    }

    /**
     * 显示加载框
     *
     * @param message
     */
    @Override
    public void showLoadDialog(String message) {
        // Returns early so no dialog is shown for an activity that is finishing or destroyed.
        if (!ActivityUtils.isActivityAlive(this)) {
            return;
        }
        // The message is used only when the dialog is built; later calls reshow the same dialog
        // with its first message.
        if (dialog == null) {
            dialog = new LoadingDialogBuilder(InitBaseFragmentActivity.this)
                    .setCancelable(false)
                    .setMessage(message)
                    .create();
            dialog.show();
        } else if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    /**
     * 隐藏加载框
     */
    @Override
    public void hideLoadDialog() {
        // Same guard as in showLoadDialog, so no dismiss is attempted on a finishing or destroyed
        // activity.
        if (!ActivityUtils.isActivityAlive(this)) {
            return;
        }
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses a dialog that is still showing as the activity goes away, after the base class
        // has run its own teardown.
        if(dialog != null && dialog.isShowing()){
            dialog.dismiss();
        }
    }

    /**
     * @return PageView接口的Activity
     */
    @Override
    public Activity getPageActivity() {
        return this;
    }

    /**
     * @return PageView接口的Context
     */
    @Override
    public Context getPageContext() {
        return this;
    }
}
