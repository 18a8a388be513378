/*
 * Process-wide singleton that builds and caches two OkHttpClients. Both go through Factory.create,
 * which sets 30-second connect, write and read timeouts, turns on retry after connection failure
 * and turns off redirects, then calls a subclass hook. V2 wraps Http or Https and forwards the
 * hook to the wrapped factory. Both hooks are empty, so the plain and the TLS client end up with
 * the same settings.
 */
package com.cyroza.abtestlib.http;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class ABOkHttpClientFactory {


    public static ABOkHttpClientFactory mInstance;
    private OkHttpClient okHttpClient;
    private OkHttpClient okHttpsClient;

    private static final int TIME_OUT = 30;


    /**
     * Double-checked creation: the unlocked check skips the lock once the instance exists, and the
     * second check stops two threads that both passed the first check from each creating one.
     */
    public static ABOkHttpClientFactory getInstance() {
        if (mInstance == null) {
            synchronized (ABOkHttpClientFactory.class) {
                if (mInstance == null) {
                    mInstance = new ABOkHttpClientFactory();
                }
            }
        }
        return mInstance;
    }

    /**
     * Built on the first call and handed back from the field after that; newHttps works the same
     * way with its own field.
     */
    public OkHttpClient newHttp() {
        if (okHttpClient == null) {
            okHttpClient = new V2(new Http()).create();
        }
        return okHttpClient;
    }

    public OkHttpClient newHttps() {
        if (okHttpsClient == null) {
            okHttpsClient = new V2(new Https()).create();
        }
        return okHttpsClient;
    }

    private abstract class Factory {

        public OkHttpClient create() {
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            builder.connectTimeout(TIME_OUT, TimeUnit.SECONDS);
            builder.writeTimeout(TIME_OUT, TimeUnit.SECONDS);
            builder.readTimeout(TIME_OUT, TimeUnit.SECONDS);

            // Lets OkHttp retry a request silently after a failed connection before reporting an
            // error.
            builder.retryOnConnectionFailure(true);

            // With both redirect flags off, a 3xx reply reaches the caller as the response itself
            // instead of being followed.
            builder.followRedirects(false);
            builder.followSslRedirects(false);
            // The hook runs after the defaults, so a subclass can add interceptors or override any
            // of the settings above.
            buildOkHttpClient(builder);

            return builder.build();
        }

        protected abstract void buildOkHttpClient(OkHttpClient.Builder builder);
    }

    private class Http extends Factory {
        @Override
        protected void buildOkHttpClient(OkHttpClient.Builder builder) {
            // 可扩展添加拦截器
        }
    }


    private class Https extends Factory {
        @Override
        protected void buildOkHttpClient(OkHttpClient.Builder builder) {
            // 可扩展添加拦截器
        }
    }

    /**
     * Decorator: it adds no settings of its own and hands the hook to the factory it wraps.
     */
    private abstract class VersionedFactory extends Factory {

        private final Factory baseFactory;

        public VersionedFactory(Factory baseFactory) {
            this.baseFactory = baseFactory;
        }

        @Override
        protected void buildOkHttpClient(OkHttpClient.Builder builder) {
            baseFactory.buildOkHttpClient(builder);
        }

    }

    private class V2 extends VersionedFactory {

        public V2(Factory baseFactory) {
            super(baseFactory);
        }

        @Override
        protected void buildOkHttpClient(OkHttpClient.Builder builder) {
            // Only forwards to the wrapped factory, so V2(new Http()) builds exactly what Http
            // would.
            super.buildOkHttpClient(builder);
        }


    }
}
