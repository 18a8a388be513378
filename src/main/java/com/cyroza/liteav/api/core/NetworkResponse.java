/*
 * Result of one network call in final fields: status, headers, timing and the body, either as a
 * stream or as bytes.
 */
package com.cyroza.liteav.api.core;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.Collections;
import java.util.Map;

/**
 * 网络Response
 */

public class NetworkResponse {

    // http相应的 HTTP状态码
    public final int statusCode;
    // 流传送 接收到的数据
    public final InputStream inputStream;
    // 数据回复的 Raw Byte值
    public final byte[] data;
    // 相应的Http Headers
    public final Map<String, String> headers;
    // True：表示服务器返回304以及客户端支持缓存，false：其他情况
    public final boolean notModified;
    // 本次请求的网络耗时，单位是毫秒
    public final long networkTimeMs;

    /**
     * The shorter constructors fill the rest; for example NetworkResponse(byte[]) gives status
     * 200, a null stream, an empty header map, notModified false and 0 ms.
     */
    public NetworkResponse(int statusCode, InputStream inputStream, byte[] data, Map<String, String> headers, boolean notModified, long networkTimeMs) {
        this.statusCode = statusCode;
        this.inputStream = inputStream;
        this.data = data;
        this.headers = headers;
        this.notModified = notModified;
        this.networkTimeMs = networkTimeMs;
    }

    /**
     * Keeps the given status but sets no stream and a network time of 0.
     */
    public NetworkResponse(int statusCode, byte[] data, Map<String, String> headers, boolean notModified) {
        this(statusCode, null, data, headers, notModified, 0);
    }

    public NetworkResponse(byte[] data) {
        this(HttpURLConnection.HTTP_OK, null, data, Collections.<String, String>emptyMap(), false, 0);
    }

    public NetworkResponse(byte[] data, Map<String, String> headers) {
        this(HttpURLConnection.HTTP_OK, null, data, headers, false, 0);
    }

    /**
     * Stream form for unread bodies: data stays null, so readers must check which body field is
     * set.
     */
    public NetworkResponse(InputStream inputStream, Map<String, String> headers) {
        this(HttpURLConnection.HTTP_OK, inputStream, null, headers, false, 0);
    }
}
