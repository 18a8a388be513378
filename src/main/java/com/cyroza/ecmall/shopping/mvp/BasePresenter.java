package com.cyroza.ecmall.shopping.mvp;

import com.cyroza.ecmall.shopping.mvp.view.BaseView;
import com.cyroza.ecmall.shopping.mvp.view.MvpDataView;

import java.lang.ref.WeakReference;

/**
 * Base of the shopping presenters: holds its screen weakly (attached by MvpFragment from onCreate
 * to onDestroy) and whether the screen is active.
 */
public class BasePresenter<V extends BaseView> {

    private WeakReference<V> viewRef;

    private boolean active;

    public void attachView(V view) {
        viewRef = new WeakReference<>(view);
    }

    public void detachView() {
        if (viewRef != null) {
            viewRef.clear();
            viewRef = null;
        }
    }

    /** The attached screen, or null once it is detached or collected. */
    public MvpDataView getView() {
        return viewRef == null ? null : (MvpDataView) viewRef.get();
    }

    public void setActive(boolean enable) {
        active = enable;
    }

    public boolean isActive() {
        return active;
    }
}
