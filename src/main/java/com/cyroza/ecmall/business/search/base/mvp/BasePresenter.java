/*
 * Holds the attached view only weakly; attach replaces the reference and detach clears it,
 * ignoring retainInstance.
 */
package com.cyroza.ecmall.business.search.base.mvp;

import androidx.annotation.UiThread;

import java.lang.ref.WeakReference;

public class BasePresenter<V extends MvpView> implements MvpPresenter<V> {


    public BasePresenter() {


    }

    /**
     * WeakReference：V view实例弱引用
     */
    private WeakReference<V> viewRef;

    @UiThread
    @Override
    public void attachView(V view) {
        viewRef = new WeakReference<>(view);
    }

    @UiThread
    @Override
    public void detachView(boolean retainInstance) {
        // Guards against detach before any attach, or a repeated detach, when the reference is
        // already null.
        if (viewRef != null) {
            viewRef.clear();
            viewRef = null;
        }
    }

}
