/*
 * Contract for a host that creates, stores and exposes a presenter and its view; createPresenter
 * must not return null.
 */
package com.cyroza.ecmall.business.search.base.mvp;

import androidx.annotation.NonNull;

/**
 * MvpView与MyPresenter实例间的绑定关系
 */
public interface MvpPresenterHost<V extends MvpView, P extends MvpPresenter<V>> {

    @NonNull
    P createPresenter();

    P getPresenter();

    V getMvpView();

    void setPresenter(P presenter);

}
