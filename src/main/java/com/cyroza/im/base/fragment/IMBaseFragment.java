/*
 * Abstract fragment base that gives each IMSuperBaseFragment hook it overrides an empty body and
 * returns 0 as the empty-layout resource id, so subclasses override only the hooks they need.
 */
package com.cyroza.im.base.fragment;

import android.view.View;

public abstract class IMBaseFragment extends IMSuperBaseFragment {
    @Override
    protected int getEmptyLayoutResId() {
        return 0;
    }

    @Override
    protected void bindView(View mRoot) {

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void unBindView() {

    }

    @Override
    protected void beforeViewBind() {

    }

    @Override
    public void showProgressDialog(String msg) {

    }

    @Override
    public void hideProgressDialog() {

    }

    @Override
    public void showLoadDataDialog() {

    }
}
