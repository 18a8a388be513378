package com.cyroza.im.model.listener;

/**
 * Progress and end of an HTTP upload or download.
 */
public interface HttpListener {
    void transferred(long transferred, long total);

    void transferFinished(int code, String result, String key);

    void transferFailed(int code, String reason);
}
