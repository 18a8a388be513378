/*
 * Base activity for IM screens that routes short and long toasts through ToastUtils and leaves its
 * binding and progress-dialog hooks empty, so subclasses override only what they use.
 */
package com.cyroza.im.base.activity;

import android.os.Bundle;

import com.cyroza.mobile.widget.toast.ToastUtils;

public abstract class IMBaseActivity extends IMSuperBaseActivity {

    public IMBaseActivity() {
        super();
    }

    public void bindView() {

    }

    public void unbindView() {

    }

    @Override
    protected void beforeViewBind(Bundle savedInstanceState) {

    }

    public void shortToast(String text) {
        ToastUtils.showText(text);
    }

    public void shortToast(int resId) {
        ToastUtils.showResource(resId);
    }

    public void longToast(String text) {
        ToastUtils.showLong(text);
    }

    /**
     * ToastUtils is given the looked-up string here, unlike the short variant, which passes the
     * resource id itself.
     */
    public void longToast(int resId) {
        ToastUtils.showLong(getResources().getString(resId));
    }

    public void showProgressDialog(String msg) {
    }

    public void hideProgressDialog() {
    }

    public void showLoadDataDialog() {
    }
}
