/*
 * Lets an object be given the presenter of type T that drives it.
 */
package com.cyroza.liteav.api.presenter;

public interface PresenterHost<T> {

    void attachPresenter(T presenter);
}
