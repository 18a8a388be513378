/*
 * Builds and caches three OkHttp clients from one HttpManagerConfig. The config is handed in
 * through init, which must run before any client getter because the builders read config and
 * application. A base Factory applies timeouts, retry, redirect and cache settings, then calls a
 * hook: Http adds nothing, and Https adds the configured SSL socket factory. VersionedFactory
 * wraps either one, adding debug logging, proxy bypass and the configured interceptors before it
 * runs the wrapped hook. Each getter builds its client once and then, on every call, sets the
 * HttpsRedirectInterceptor flag if the client has one.
 */
package com.mx.ixtero;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.cyroza.ecmall.frame.http.internal.GHttpManager;
import com.cyroza.ecmall.frame.http.internal.config.HttpManagerConfig;
import com.cyroza.mobile.core.http.interceptor.HttpsRedirectInterceptor;

import java.net.Proxy;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

/**
 * OkHttp客户端初始化
 */
public class OkHttpClientFactory {

    /**
     * Cached clients, one per getter: okHttpClient for newHttpV2, okHttpsClient for newHttpsV2 and
     * okHttpClientNoInter for newHttps. Each stays null until its getter first runs.
     */
    private OkHttpClient    okHttpClient;
    private OkHttpClient    okHttpsClient;
    private OkHttpClient    okHttpClientNoInter;
    private Application     application;
    private HttpManagerConfig config;
    private boolean         isDebug;

    public static OkHttpClientFactory mInstance;

    public static OkHttpClientFactory getInstance() {
        if (mInstance == null) {
            // The lock is GHttpManager's class object, not this class, so it is shared with any
            // other code that synchronizes on that class.
            synchronized (GHttpManager.class) {
                if (mInstance == null) {
                    mInstance = new OkHttpClientFactory();
                }
            }
        }
        return mInstance;
    }

    public void init(Application application, HttpManagerConfig config, boolean isDebug) {
        // Fails on a null config. A null application is accepted here but fails later, when a V2
        // client is built.
        if (config == null) {
            throw new IllegalStateException("Error OkHttpClientFactoryV2 init with config is null");
        }
        this.config = config;
        this.application = application;
        this.isDebug = isDebug;
    }

    private abstract class Factory {
        public OkHttpClient create() {
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            // All three timeouts are taken as seconds, so a config value of 15 means 15 seconds.
            builder.connectTimeout(config.getConnectTimeout(), TimeUnit.SECONDS);
            builder.writeTimeout(config.getWriteTimeout(), TimeUnit.SECONDS);
            builder.readTimeout(config.getReadTimeout(), TimeUnit.SECONDS);
            builder.retryOnConnectionFailure(config.isRetryOnConnectionFailure());
            builder.followRedirects(config.isFollowRedirects());
            builder.followSslRedirects(config.isFollowSslRedirects());
            if (null != config.getCache()) {
                builder.cache(config.getCache());
            }
            // The subclass hook runs after the common settings, so any setting it repeats replaces
            // the common one.
            buildOkHttpClient(builder);
            return builder.build();
        }

        protected abstract void buildOkHttpClient(OkHttpClient.Builder builder);
    }

    private abstract class VersionedFactory extends Factory {
        private final Factory baseFactory;
        protected final Context context;

        public VersionedFactory(Factory baseFactory) {
            this.baseFactory = baseFactory;
            // Reads the application captured by init, so building any V2 factory before init
            // throws.
            this.context = application.getApplicationContext();
        }

        @Override
        protected void buildOkHttpClient(OkHttpClient.Builder builder) {
            if (isDebug) {
                HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
                    @Override
                    public void log(String message) {
                        Log.d("apiinterceptor", message);
                    }
                });
                loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
                // The logging interceptor is added first, so in debug it sits ahead of the
                // configured application interceptors and logs full bodies.
                builder.addInterceptor(loggingInterceptor);
            }
            if (config.isDisableProxy()) {
                builder.proxy(Proxy.NO_PROXY);
            }
            List<Interceptor> interceptors = config.getInterceptors();
            List<Interceptor> networkInterceptors = config.getNetworkInterceptors();
            if (null != interceptors && interceptors.size() > 0) {
                for (Interceptor interceptor : interceptors) {
                    builder.addInterceptor(interceptor);
                }
            }
            if (null != networkInterceptors && networkInterceptors.size() > 0) {
                for (Interceptor interceptor : networkInterceptors) {
                    builder.addNetworkInterceptor(interceptor);
                }
            }
            // The wrapped Http or Https hook runs last, after logging, proxy and interceptors are
            // in place.
            baseFactory.buildOkHttpClient(builder);
        }
    }

    private class V2 extends VersionedFactory {

        public V2(Factory factory) {
            super(factory);
        }

        @Override
        protected void buildOkHttpClient(OkHttpClient.Builder builder) {
            super.buildOkHttpClient(builder);
        }
    }

    private class Http extends Factory {
        @Override
        protected void buildOkHttpClient(OkHttpClient.Builder builder) {
        }
    }

    private class Https extends Factory {
        @Override
        protected void buildOkHttpClient(OkHttpClient.Builder builder) {
            // The SSL factory is set only when both the trust manager and the socket factory are
            // configured; otherwise OkHttp's default TLS setup stays.
            if (null != config.getX509TrustManager() && null != config.getSslSocketFactory()) {
                builder.sslSocketFactory(config.getSslSocketFactory(), config.getX509TrustManager());
            }
        }
    }

    public OkHttpClient newHttpV2() {
        if (okHttpClient == null) {
            okHttpClient = new V2(new Http()).create();
        }
        // The flag is reapplied on each call, not only when the client is first built; false marks
        // this client as plain HTTP.
        HttpsRedirectInterceptor httpsRedirectInterceptor = getInterceptor(okHttpClient);
        if (null != httpsRedirectInterceptor) {
            httpsRedirectInterceptor.setUseHttps(false);
        }
        return okHttpClient;
    }

    public OkHttpClient newHttpsV2() {
        if (okHttpsClient == null) {
            okHttpsClient = new V2(new Https()).create();
        }
        HttpsRedirectInterceptor httpsRedirectInterceptor = getInterceptor(okHttpsClient);
        if (null != httpsRedirectInterceptor) {
            httpsRedirectInterceptor.setUseHttps(true);
        }
        return okHttpsClient;
    }

    public OkHttpClient newHttps() {
        if (okHttpClientNoInter == null) {
            // Built without VersionedFactory, so this client has no logging, no proxy setting and
            // no configured interceptors, only the base settings and the SSL factory.
            okHttpClientNoInter = new Https().create();
        }
        HttpsRedirectInterceptor httpsRedirectInterceptor = getInterceptor(okHttpClientNoInter);
        if (null != httpsRedirectInterceptor) {
            httpsRedirectInterceptor.setUseHttps(false);
        }
        return okHttpClientNoInter;
    }

    private HttpsRedirectInterceptor getInterceptor(OkHttpClient client) {
        // Only application interceptors are searched, and the first HttpsRedirectInterceptor found
        // wins; network interceptors are not checked.
        for (Interceptor interceptor : client.interceptors()) {
            if (interceptor instanceof HttpsRedirectInterceptor) {
                return (HttpsRedirectInterceptor) interceptor;
            }
        }
        return null;
    }
}
