/*
 * Runs a Request through an HttpStack. Each attempt adds conditional headers built from the
 * request's cache entry. On an I/O failure the request's RetryPolicy decides whether to loop again
 * or end with a NetError. On success it wraps the raw input stream, together with the map from
 * request.getHeaders(), in a NetworkResponse. Runtime exceptions from the stack are not caught and
 * propagate directly.
 */
package com.cyroza.liteav.api.core;

import android.os.SystemClock;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

/**
 * A network performing Requests using an {@link HttpStack}.
 */
public class BasicNetwork implements Network {
    /**
     * Requests taking strictly longer than 3000 ms in total are logged; 3000 exactly is not.
     */
    private static int SLOW_REQUEST_THRESHOLD_MS = 3000;
    private static int DEFAULT_POOL_SIZE = 4096; // 4k
    /** Http客户端栈 */
    protected final HttpStack httpStack;
    /** 字节数组缓冲区 */
    protected final ByteArrayPool byteArrayPool;

    /**
     * @param httpStack HTTP stack to be used
     */
    public BasicNetwork(HttpStack httpStack) {
        this(httpStack, new ByteArrayPool(DEFAULT_POOL_SIZE));//默认字节缓存数组池
    }

    /**
     * @param httpStack Http请求类
     * @param pool A buffer pool
     */
    public BasicNetwork(HttpStack httpStack, ByteArrayPool pool) {
        this.httpStack = httpStack;
        this.byteArrayPool = pool;
    }

    @SuppressWarnings("deprecation")
    @Override
    public NetworkResponse performRequest(Request<?> request) throws NetError {
        // Measured once before the loop, so the logged lifetime includes every retry. For example,
        // two failed attempts of 1000 ms and a success after 1500 ms give 3500 ms, which is
        // logged.
        long requestStart = SystemClock.elapsedRealtime();

        // 循环执行请求，直到成功或不再重试
        while (true) {
            Collections.emptyMap();
            InputStream inputStream = null;

            try {
                HashMap<String, String> headers = new HashMap<String, String>();//添加的是缓存请求头部
                addCacheHeaders(headers, request.getCacheEntry());
                //设置headers信息后请求的网络，执行httpStack
                inputStream = httpStack.performRequest(request, headers);
                Map<String, String> responseHeaders = request.getHeaders();
                long requestLifetime = SystemClock.elapsedRealtime() - requestStart;
                logSlowRequests(requestLifetime, request);//请求时间过长

                return new NetworkResponse(inputStream, responseHeaders);//请求成功，请求组成成功响应返回
            } catch (SocketTimeoutException e) {
                attemptRetry(request, new NetError("SocketTimeoutException"));
            } catch (MalformedURLException e) {
                attemptRetry(request, new NetError("MalformedURLException"));
            } catch (IOException e) {
                attemptRetry(request, new NetError("IOException"));
            }
        }
    }

    /**
     * 如果请求太慢则记录日志
     */
    private void logSlowRequests(long requestLifetime, Request<?> request) {
        if (requestLifetime > SLOW_REQUEST_THRESHOLD_MS) {
            // The message is the duration directly followed by the URL, with no separator, such as
            // 3500 then the URL.
            Log.d("lifetime= ", requestLifetime + request.getUrl());
        }
    }

    /**
     * 在每次发生错误的时候，都判断是否还需要重试
     */
    private static void attemptRetry(Request<?> request, NetError exception) throws NetError {
        RetryPolicy retryPolicy = request.getRetryPolicy();

        try {
            // Returning normally means another attempt. Under the default policy, failures one to
            // three retry and the fourth throws, so there are at most four attempts.
            retryPolicy.retry(exception);
        } catch (NetError e) { //重试失败情况
            // The rethrown error keeps only the original message; its networkResponse is null.
            throw new NetError(exception.getMessage());
        }
    }

    /**
     * 为缓存请求头部添加缓存条目相关信息
     */
    private void addCacheHeaders(Map<String, String> headers, Cache.Entry entry) {
        if (entry == null) {
            return;
        }
        // If-None-Match
        if (entry.etag != null) {
            headers.put("If-None-Match", entry.etag);
        }
        long lastModified = entry.lastModified;
        if (lastModified > 0) {
            // A new formatter is built per call because SimpleDateFormat is not thread-safe. For
            // example, a lastModified of 1000 ms gives "Thu, 01 Jan 1970 00:00:01 GMT".
            SimpleDateFormat format = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
            format.setTimeZone(TimeZone.getTimeZone("GMT"));
            headers.put("If-Modified-Since", format.format(new Date(lastModified)));
        }
    }
}
