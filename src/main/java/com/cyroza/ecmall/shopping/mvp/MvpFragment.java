package com.cyroza.ecmall.shopping.mvp;

import android.os.Bundle;

import com.cyroza.ecmall.shopping.ShopBaseFragment;
import com.cyroza.ecmall.shopping.mvp.view.MvpDataView;

/**
 * A shopping fragment with a presenter: the presenter is made by createPresenter in onCreate and
 * attached to this fragment (its view V) until onDestroy.
 */
public abstract class MvpFragment<V extends MvpDataView, P extends BasePresenter> extends ShopBaseFragment {

    private P mPresenter;

    public abstract P createPresenter();

    public P getPresenter() {
        return mPresenter;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = createPresenter();
        mPresenter.attachView((V) this);
        mPresenter.setActive(true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mPresenter.setActive(false);
        mPresenter.detachView();
    }
}
