package com.cyroza.ecmall.zhibobus.liveroom.callback;

import com.cyroza.ecmall.zhibobus.liveroom.listener.DataLoadCallback;

public interface ResultCallback<T> extends DataLoadCallback<T> {
    void onResult(T result);

    /**
     * reqId names the failed request, and error holds the message text.
     */
    void onError(String reqId, String error);

    /** A model's load reaches {@link #onResult}. */
    @Override
    default void loadDataSuccess(T data) {
        onResult(data);
    }

    /** A model's failure reaches {@link #onError} with its code and message. */
    @Override
    default void loadDataFail(String code, String msg) {
        onError(code, msg);
    }
}
