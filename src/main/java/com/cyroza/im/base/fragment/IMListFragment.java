/*
 * Abstract list-fragment base for IM screens. Toasts go through ToastUtils, and long toasts from a
 * resource id are resolved through ImManager's context. Binding hooks and progress-dialog methods
 * are left empty, and initView turns off over-scroll after the base setup.
 */
package com.cyroza.im.base.fragment;

import android.view.View;

import com.cyroza.im.manager.ImManager;
import com.cyroza.mobile.widget.toast.ToastUtils;

public abstract class IMListFragment extends ListFragment {

    @Override
    public void shortToast(int resId) {
        ToastUtils.showResource(resId);
    }

    @Override
    public void shortToast(String text) {
        ToastUtils.showText(text);
    }

    @Override
    public void longToast(int resId) {
        ToastUtils.showLong(ImManager.getInstance().getContext().getResources().getString(resId));
    }

    @Override
    public void longToast(String text) {
        ToastUtils.showLong(text);
    }

    @Override
    public void showLoadDataDialog() {
        // showProgressDialog is empty below, so this shows nothing unless a subclass overrides it.
        showProgressDialog("加载中...");
    }

    @Override
    protected int getDividerColorResId() {
        return 0;
    }

    @Override
    public void hideProgressDialog() {

    }

    @Override
    protected void beforeViewBind() {

    }

    @Override
    protected void bindView(View mRoot) {

    }

    @Override
    protected void unBindView() {

    }

    @Override
    protected void initView() {
        super.initView();
        setOverScrollMode(View.OVER_SCROLL_NEVER);
    }

    @Override
    public void showProgressDialog(String msg) {

    }
}
