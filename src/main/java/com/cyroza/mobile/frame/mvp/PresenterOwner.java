package com.cyroza.mobile.frame.mvp;

import androidx.annotation.NonNull;

/**
 * Presenter所有者接口
 *
 * @param <V> view类型
 * @param <P> presenter类型
 */
public interface PresenterOwner<V extends MvpView, P extends Presenter<V>> {
    /**
     * @return 新创建的presenter
     */
    @NonNull
    P createPresenter();

    V getMvpView();

    /**
     * Unlike createPresenter, this returns the instance already held rather than a new one.
     */
    P getPresenter();

    void setPresenter(P presenter);
}
