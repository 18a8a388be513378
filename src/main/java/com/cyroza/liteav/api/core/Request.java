package com.cyroza.liteav.api.core;

import android.net.Uri;
import android.text.TextUtils;

import java.util.Collections;
import java.util.Map;

/**
 * A request of the queue: its method (-1 by body, 0 GET, 1 POST), address, error listener and
 * retry policy; the queue numbers it (sequence, its order in the network queue), the network sends
 * it and the delivery hands its answer or error to it on the main thread, after which it is
 * finished in its queue. It is not cached: the queue runs no cache.
 */
public abstract class Request<T> implements Comparable<Request<T>> {

    private final int method;
    private final String url;
    private final int trafficStatsTag;
    private Response.ErrorListener errorListener;
    private Integer sequence;
    private RequestQueue requestQueue;
    private boolean canceled;
    private boolean responseDelivered;
    private RetryPolicy retryPolicy = new DefaultRetryPolicy();
    private Cache.Entry cacheEntry;
    private Object tag;

    public Request(int method, String url, Response.ErrorListener listener) {
        this.method = method;
        this.url = url;
        this.errorListener = listener;
        String host = TextUtils.isEmpty(url) ? null : Uri.parse(url).getHost();
        trafficStatsTag = host == null ? 0 : host.hashCode();
    }

    public int getMethod() {
        return method;
    }

    public String getUrl() {
        return url;
    }

    public String getCacheKey() {
        return url;
    }

    public Cache.Entry getCacheEntry() {
        return cacheEntry;
    }

    public boolean shouldCache() {
        return false;
    }

    public Object getTag() {
        return tag;
    }

    public Request<?> setTag(Object tag) {
        this.tag = tag;
        return this;
    }

    public int getTrafficStatsTag() {
        return trafficStatsTag;
    }

    public RetryPolicy getRetryPolicy() {
        return retryPolicy;
    }

    public int getTimeoutMs() {
        return retryPolicy.getCurrentTimeout();
    }

    public Map<String, String> getHeaders() {
        return Collections.emptyMap();
    }

    /** The body sent, null for none. */
    public byte[] getBody() {
        return null;
    }

    public String getBodyContentType() {
        return "application/x-www-form-urlencoded; charset=UTF-8";
    }

    public Request<?> setRequestQueue(RequestQueue requestQueue) {
        this.requestQueue = requestQueue;
        return this;
    }

    public final Request<?> setSequence(int sequence) {
        this.sequence = sequence;
        return this;
    }

    public void cancel() {
        canceled = true;
    }

    public boolean isCanceled() {
        return canceled;
    }

    public void markDelivered() {
        responseDelivered = true;
    }

    public boolean hasHadResponseDelivered() {
        return responseDelivered;
    }

    /** The request is done (tag says why): its queue lets it go. */
    void finish(String tag) {
        if (requestQueue != null) {
            requestQueue.finish(this);
        }
    }

    protected NetError parseNetworkError(NetError error) {
        return error;
    }

    protected abstract Response<T> parseNetworkResponse(NetworkResponse response);

    protected abstract void deliverResponse(T response);

    public void deliverError(NetError error) {
        if (errorListener != null) {
            errorListener.onErrorResponse(error);
        }
    }

    /** Earlier requests first. */
    @Override
    public int compareTo(Request<T> other) {
        return sequence - other.sequence;
    }
}
