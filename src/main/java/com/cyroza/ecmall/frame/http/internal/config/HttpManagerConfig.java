/*
 * Carries the settings that GHttpManager reads to build its client. Retry and redirect following
 * are on, and there is no cache, cookie jar or custom TLS. The client gets no network
 * interceptors, only the application interceptors that the Builder collected. At build the
 * builder's list is copied and wrapped read-only, so adding to the builder later leaves configs
 * already built unchanged.
 */
package com.cyroza.ecmall.frame.http.internal.config;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.Cache;
import okhttp3.CookieJar;
import okhttp3.Interceptor;

/**
 * How the app's OkHttp clients are built: timeouts (seconds), redirects, and the interceptors that
 * each request passes, in the order they were added. Built by newBuilder().
 */
public class HttpManagerConfig {
    /**
     * Every timeout getter returns this value, so connect, read and write each allow 30 seconds.
     */
    private static final long DEFAULT_TIMEOUT_SECONDS = 30;

    private final List<Interceptor> interceptors;
    /**
     * An unbounded cached pool with no core threads and idle threads kept for 60 seconds. The
     * SynchronousQueue hands each task straight to a free or new thread, so no task waits in a
     * queue. Each config builds its own pool, which the client's Dispatcher runs its calls on.
     */
    private final ExecutorService executorService = new ThreadPoolExecutor(0, Integer.MAX_VALUE, 60,
            TimeUnit.SECONDS, new SynchronousQueue<Runnable>());

    private HttpManagerConfig(Builder builder) {
        interceptors = Collections.unmodifiableList(new ArrayList<>(builder.interceptors));
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public long getConnectTimeout() {
        return DEFAULT_TIMEOUT_SECONDS;
    }

    public long getReadTimeout() {
        return DEFAULT_TIMEOUT_SECONDS;
    }

    public long getWriteTimeout() {
        return DEFAULT_TIMEOUT_SECONDS;
    }

    public boolean isRetryOnConnectionFailure() {
        return true;
    }

    public boolean isFollowRedirects() {
        return true;
    }

    public boolean isFollowSslRedirects() {
        return true;
    }

    public boolean isDisableProxy() {
        return false;
    }

    public boolean isDebugEnble() {
        return false;
    }

    /** No response cache. */
    public Cache getCache() {
        return null;
    }

    /** No cookie jar: cookies go through the cookie interceptor. */
    public CookieJar getCookieJar() {
        return null;
    }

    /** No own certificates: the platform's trust store is used. */
    public InputStream[] getCerts() {
        return null;
    }

    public SSLSocketFactory getSslSocketFactory() {
        return null;
    }

    public X509TrustManager getX509TrustManager() {
        return null;
    }

    public ExecutorService getExecutorService() {
        return executorService;
    }

    public List<Interceptor> getInterceptors() {
        return interceptors;
    }

    /**
     * An empty list, so the built client gets no network interceptors.
     */
    public List<Interceptor> getNetworkInterceptors() {
        return Collections.emptyList();
    }

    public static class Builder {
        private final List<Interceptor> interceptors = new ArrayList<>();

        /**
         * Duplicates are kept, so an interceptor added twice runs twice on each call.
         */
        public Builder addInterceptor(Interceptor interceptor) {
            interceptors.add(interceptor);
            return this;
        }

        public HttpManagerConfig build() {
            return new HttpManagerConfig(this);
        }
    }
}
