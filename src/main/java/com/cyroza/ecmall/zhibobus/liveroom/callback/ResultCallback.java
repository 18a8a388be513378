package com.cyroza.ecmall.zhibobus.liveroom.callback;

public interface ResultCallback<T> {
    void onResult(T result);

    /**
     * reqId names the failed request, and error holds the message text.
     */
    void onError(String reqId, String error);
}
