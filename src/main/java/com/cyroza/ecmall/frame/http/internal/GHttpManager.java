/*
 * Holds one process-wide OkHttp client. init builds it from the config's timeouts, its retry and
 * redirect flags, its executor and its interceptors, and replaces any client built before.
 * getClient returns that client, and builds one from the default config on first use if init was
 * never called.
 */
package com.cyroza.ecmall.frame.http.internal;

import android.app.Application;

import com.cyroza.ecmall.frame.http.internal.config.HttpManagerConfig;

import java.util.concurrent.TimeUnit;

import okhttp3.Dispatcher;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

/**
 * Builds the app's OkHttp client from an HttpManagerConfig and keeps it.
 */
public class GHttpManager {
    private static final GHttpManager INSTANCE = new GHttpManager();

    /**
     * Volatile, so the double-checked getClient sees a client that another thread has fully built.
     */
    private volatile OkHttpClient client;

    private GHttpManager() {
    }

    public static GHttpManager getInstance() {
        return INSTANCE;
    }

    /**
     * The application is not read here, which is why the lazy default in getClient can pass null.
     */
    public OkHttpClient init(Application application, HttpManagerConfig config) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(config.getConnectTimeout(), TimeUnit.SECONDS)
                .readTimeout(config.getReadTimeout(), TimeUnit.SECONDS)
                .writeTimeout(config.getWriteTimeout(), TimeUnit.SECONDS)
                .retryOnConnectionFailure(config.isRetryOnConnectionFailure())
                .followRedirects(config.isFollowRedirects())
                .followSslRedirects(config.isFollowSslRedirects())
                .dispatcher(new Dispatcher(config.getExecutorService()));
        // Application interceptors run once per call, in the config's order; network interceptors
        // run for each network request, redirects included.
        for (Interceptor interceptor : config.getInterceptors()) {
            builder.addInterceptor(interceptor);
        }
        for (Interceptor interceptor : config.getNetworkInterceptors()) {
            builder.addNetworkInterceptor(interceptor);
        }
        client = builder.build();
        return client;
    }

    /** The client that init built; before it (an app that sets none up), one of the default config. */
    public OkHttpClient getClient() {
        if (client == null) {
            // Locking the instance keeps two threads from each building a default client.
            synchronized (this) {
                if (client == null) {
                    init(null, HttpManagerConfig.newBuilder().build());
                }
            }
        }
        return client;
    }
}
