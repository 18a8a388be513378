package com.cyroza.mobile.frame.mvp;

/**
 * Marker interface for views attached to a {@link Presenter}.
 */
public interface MvpView {
}
