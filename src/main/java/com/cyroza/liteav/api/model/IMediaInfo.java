package com.cyroza.liteav.api.model;

import com.cyroza.liteav.api.presenter.PlayerCallback;

/**
 * This adds a request entry point to the media-data callbacks.
 */
public interface IMediaInfo extends PlayerCallback.GetMediaDataCallback {

    /**
     * 让外部请求数据请求
     * @param videoDataRequestId key-value
     * @param url  要请求的Url
     */
    void pushToUrlServer(int videoDataRequestId, String url);
}
