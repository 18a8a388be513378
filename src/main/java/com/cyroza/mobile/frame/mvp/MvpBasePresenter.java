package com.cyroza.mobile.frame.mvp;

/**
 * The base presenter under the name that the Kotlin presenters extend (see BasePresenter).
 */
public class MvpBasePresenter<V extends MvpView> extends BasePresenter<V> {
}
