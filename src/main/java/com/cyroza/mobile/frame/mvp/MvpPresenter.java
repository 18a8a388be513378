package com.cyroza.mobile.frame.mvp;

/**
 * The presenter under the name the contracts use (see Presenter).
 */
public interface MvpPresenter<V extends MvpView> extends Presenter<V> {
}
