package com.cyroza.ecmall.zhibobus.liveroom.listener;

/**
 * Receives either the loaded result or the failure's code and message.
 */
public interface DataLoadCallback<T> {
    void loadDataSuccess(T data);

    void loadDataFail(String code, String msg);

    /** A failed answer that still carries its data; by default a failure without code and message. */
    default void loadDataFail(T data) {
        loadDataFail("", "");
    }
}
