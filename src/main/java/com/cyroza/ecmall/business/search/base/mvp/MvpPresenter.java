package com.cyroza.ecmall.business.search.base.mvp;

import androidx.annotation.UiThread;

/**
 * Presenter基本定义接口
 */
public interface MvpPresenter<V extends MvpView> {

    /**
     * 绑定view
     */
    @UiThread
    void attachView(V view);

    /**
     * 解除订阅, unbind view
     */
    @UiThread
    void detachView(boolean retainInstance);

}
