package com.cyroza.mobile.frame.mvp;

import androidx.annotation.UiThread;

import java.lang.ref.WeakReference;

/**
 * Base implementation of {@link Presenter}.
 */
public class BasePresenter<V extends MvpView> implements MvpPresenter<V> {
    /**
     * Held weakly so a presenter that outlives its view never keeps that view from being
     * collected, even if detachView is not called.
     */
    private WeakReference<V> viewRef;

    /**
     * Set or attach the view to this presenter
     */
    @UiThread
    @Override
    public void attachView(V view) {
        viewRef = new WeakReference<>(view);
    }

    /**
     * Get the attached view. You should always call {@link #isViewAttached()} to check if
     * the view is attached to avoid {@link NullPointerException}.
     *
     * @return {@link MvpView} that presenter currently attached to, or null if no view is attached.
     */
    @UiThread
    public V getView() {
        return viewRef == null ? null : viewRef.get();
    }

    /**
     * @return whether the {@link MvpView} is attached to this presenter. This method should always
     * be called to check if the view is attached when you are about to call any method of
     * {@link MvpView}.
     */
    /** The attached view, as getView, under the name some presenters read. */
    @UiThread
    public V getMvpView() {
        return getView();
    }

    @UiThread
    public boolean isViewAttached() {
        // The reference can be set while its target is already collected, so both checks are
        // needed.
        return viewRef != null && viewRef.get() != null;
    }

    /**
     * Release the {@link MvpView} reference.
     */
    @UiThread
    @Override
    public void detachView(boolean retainInstance) {
        if (viewRef != null) {
            viewRef.clear();
            viewRef = null;
        }
    }
}
