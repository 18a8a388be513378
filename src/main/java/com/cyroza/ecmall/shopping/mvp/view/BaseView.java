package com.cyroza.ecmall.shopping.mvp.view;

/**
 * A screen that shows what its presenter's requests bring back: the data with the request's
 * assist model (which request it was), or the failure or cancel of that request.
 */
public interface BaseView<T, A> {

    void onSuccess(T data, A assist);

    void onFail(A assist);

    void onCancel(A assist);
}
