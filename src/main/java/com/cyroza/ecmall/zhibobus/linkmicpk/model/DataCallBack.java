/*
 * Two-way result listener: onSuccess receives the typed payload, onError a code and a message.
 */
package com.cyroza.ecmall.zhibobus.linkmicpk.model;

public interface DataCallBack<T> {
    void onSuccess(T results);

    void onError(String errCode, String errInfo);
}
