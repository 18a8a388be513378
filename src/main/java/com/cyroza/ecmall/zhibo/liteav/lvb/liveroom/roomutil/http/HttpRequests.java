package com.cyroza.ecmall.zhibo.liteav.lvb.liveroom.roomutil.http;

import okhttp3.OkHttpClient;

/**
 * The room service's HTTP requests, sent with the given client to the given server. A new
 * instance is made at each IM login; the old one's pending requests are cancelled.
 */
public class HttpRequests {
    private final String domain;
    private final OkHttpClient client;

    public HttpRequests(String domain, OkHttpClient client) {
        this.domain = domain;
        this.client = client != null ? client : new OkHttpClient();
    }

    public String getDomain() {
        return domain;
    }

    public void cancelAllRequests() {
        client.dispatcher().cancelAll();
    }
}
