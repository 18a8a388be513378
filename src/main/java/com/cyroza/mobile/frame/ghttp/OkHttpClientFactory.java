/*
 * Builds and caches the OkHttp clients used by the Retrofit services, from one HttpManagerConfig
 * and one IHeaderInfo. init must be called first, because every client build reads config and
 * headerInfo. Each client comes from a plain or HTTPS factory wrapped in InterceptingFactory. The
 * base Factory applies timeouts, redirects, dispatcher, cookie jar, cache and proxy settings. The
 * interceptor layer then adds logging and default cookie, header and params interceptors, and the
 * wrapped factory adds its own settings last. Each kind of client is built once and then reused.
 */
package com.cyroza.mobile.frame.ghttp;

import android.util.Log;

import com.cyroza.ecmall.core.http.interceptor.CookieInterceptor;
import com.cyroza.ecmall.core.http.interceptor.HeaderInterceptor;
import com.cyroza.ecmall.core.http.interceptor.ParamsInterceptor;
import com.cyroza.ecmall.frame.http.core.IHeaderInfo;
import com.cyroza.ecmall.frame.http.internal.config.HttpManagerConfig;

import java.io.IOException;
import java.io.InputStream;
import java.net.Proxy;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSocketFactory;

import okhttp3.Dispatcher;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.CallAdapter;

public class OkHttpClientFactory {
    private static OkHttpClientFactory instance;
    private HttpManagerConfig config;
    private IHeaderInfo headerInfo;
    private CallAdapter.Factory callAdapterFactory;

    public static OkHttpClientFactory getInstance() {
        if (instance == null) {
            synchronized (OkHttpClientFactory.class) {
                if (instance == null) {
                    instance = new OkHttpClientFactory();
                }
            }
        }
        return instance;
    }

    /**
     * Rejects null arguments before storing anything, so a failed call leaves the earlier state in
     * place; on success it also publishes the header info through HeaderInfoHolder2.
     */
    public void init(HttpManagerConfig config, IHeaderInfo headerInfo) {
        if (config == null) {
            throw new IllegalStateException("Error OkHttpClientFactory init with config is null");
        }
        if (headerInfo == null) {
            throw new IllegalStateException("Error OkHttpClientFactory init with headerInfo is null");
        }
        this.config = config;
        this.headerInfo = headerInfo;
        HeaderInfoHolder2.getInstance().setHeaderInfo(headerInfo);
    }

    public void init(HttpManagerConfig config, IHeaderInfo headerInfo, CallAdapter.Factory callAdapterFactory) {
        // Stored before the checks run, so the adapter factory stays set even if init then throws.
        this.callAdapterFactory = callAdapterFactory;
        init(config, headerInfo);
    }

    /**
     * Null unless the three-argument init was used; RetrofitServiceBase then builds without a
     * custom call adapter.
     */
    public CallAdapter.Factory getCallAdapterFactory() {
        return callAdapterFactory;
    }



    private OkHttpClient httpClient;

    private OkHttpClient customClient;

    private OkHttpClient httpsClient;

    public OkHttpClient getHttpClient() {
        // A custom client, when one is set, takes precedence over both built clients.
        if (null != customClient) {
            return customClient;
        }
        // Built on the first call and cached; settings are read from config at that moment, so
        // later config changes do not reach the cached client.
        if (httpClient == null) {
            httpClient = new InterceptingFactory(new Http()).create();
        }
        return httpClient;
    }


    public synchronized OkHttpClient getHttpsClient() {
        if (null != customClient) {
            return customClient;
        }
        if (httpsClient == null) {
            httpsClient = new InterceptingFactory(new Https()).create();
        }
        return httpsClient;
    }

    public OkHttpClient getHttpClientOrCustom() {
        if (null != customClient) {
            return customClient;
        }
        // Returns the cached client without building one, so the result is null until
        // getHttpClient has run.
        return httpClient;
    }

    public OkHttpClient getHttpsClientOrCustom() {
        if (null != customClient) {
            return customClient;
        }
        // Returns the cached client without building one, so the result is null until
        // getHttpsClient has run.
        return httpsClient;
    }



    /**
     * Template for every client: create applies the shared config settings, then calls
     * buildOkHttpClient so that a subclass can add to the builder before build.
     */
    private abstract class Factory {
        public OkHttpClient create() {
            OkHttpClient.Builder builder = new OkHttpClient.Builder();

            // All three config timeouts are taken as seconds.
            builder.connectTimeout(config.getConnectTimeout(), TimeUnit.SECONDS);
            builder.writeTimeout(config.getWriteTimeout(), TimeUnit.SECONDS);
            builder.readTimeout(config.getReadTimeout(), TimeUnit.SECONDS);

            builder.retryOnConnectionFailure(config.isRetryOnConnectionFailure()); // 错误重连
            builder.followRedirects(config.isFollowRedirects()); // 重定向
            builder.followSslRedirects(config.isFollowSslRedirects()); // https重定向

            // Requests run on the executor from config, so concurrency follows that executor.
            builder.dispatcher(new Dispatcher(config.getExecutorService()));

            if (config.getCookieJar() != null) {
                builder.cookieJar(config.getCookieJar());
            }
            if(config.getCache() != null) {
                builder.cache(config.getCache());
            }
            // NO_PROXY makes the client ignore any system proxy.
            if(config.isDisableProxy()) {
                builder.proxy(Proxy.NO_PROXY);
            }

            buildOkHttpClient(builder);

            return builder.build();
        }

        protected abstract void buildOkHttpClient(OkHttpClient.Builder builder);
    }

    private class Http extends Factory {

        @Override
        protected void buildOkHttpClient(OkHttpClient.Builder builder) {
        }
    }

    private class Https extends Factory {
        @Override
        protected void buildOkHttpClient(OkHttpClient.Builder builder) {

            // Certificate streams from config; with none, the client keeps OkHttp's default TLS
            // settings.
            InputStream[] users = config.getCerts();
            if(users != null) {
                // The socket factory and the hostname verifier from OKHttpsUtil are each applied
                // only when they are non-null.
                SSLSocketFactory sslSocketFactory = OKHttpsUtil.getSslSocketFactory(users, null, null);
                if (sslSocketFactory != null) {
                    builder.sslSocketFactory(sslSocketFactory);
                }
                HostnameVerifier hostnameVerifier = OKHttpsUtil.getHostnameVerifier();
                if (hostnameVerifier != null) {
                    builder.hostnameVerifier(hostnameVerifier);
                }

                // The streams are closed after use and close errors are ignored, so the streams
                // are used up by this one build.
                for (InputStream stream : users) {
                    try {
                        stream.close();
                    } catch (IOException e) {
                    }
                }
            }
        }
    }


    /**
     * Adds interceptors to the builder, then hands it to the wrapped factory's hook, so the HTTPS
     * settings land after the interceptors. Only the wrapped factory's buildOkHttpClient is used,
     * never its create.
     */
    private abstract class VersionedFactory extends Factory {
        private final Factory baseFactory;

        public VersionedFactory(Factory baseFactory) {
            this.baseFactory = baseFactory;
        }

        @Override
        protected void buildOkHttpClient(OkHttpClient.Builder builder) {

            // Added before all other interceptors, so it sees each request before the interceptors
            // added below change it.
            if (config.isDebugEnble()) {
                builder.addInterceptor(new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
                    @Override
                    public void log(String message) {
                        Log.d("OkHttpApiInterceptor: ", message);
                    }
                }));
            }

            boolean hasCookieInterceptor=false;
            boolean hasHeaderInterceptor=false;
            boolean hasParamsInterceptor=false;

            List<Interceptor> interceptors = config.getInterceptors();
            if (interceptors != null && interceptors.size() > 0) {
                // Config interceptors are added in list order. The instanceof checks record which
                // default kinds the config already supplies, so those defaults are not added a
                // second time.
                for (Interceptor interceptor : interceptors) {
                    if(interceptor instanceof CookieInterceptor){
                        hasCookieInterceptor=true;
                    } else if(interceptor instanceof HeaderInterceptor){
                        hasHeaderInterceptor=true;
                    } else if(interceptor instanceof ParamsInterceptor){
                        hasParamsInterceptor=true;
                    }
                    builder.addInterceptor(interceptor);
                }
            }

            List<Interceptor> networkInterceptors = config.getNetworkInterceptors();
            if (networkInterceptors != null && networkInterceptors.size() > 0) {
                for (Interceptor interceptor : networkInterceptors) {
                    builder.addNetworkInterceptor(interceptor);
                }
            }

            //如果没有设置 CookieJar ，就使用拦截器添加 cookie
            if(config.getCookieJar() == null && !hasCookieInterceptor) {
                // The default interceptors come after the config ones, so they run later in the
                // chain, and all of them share the header info given to init.
                builder.addInterceptor(new CookieInterceptor(headerInfo));
            }
            if(!hasHeaderInterceptor){
                builder.addInterceptor(new HeaderInterceptor(headerInfo));
            }
            if(!hasParamsInterceptor){
                builder.addInterceptor(new ParamsInterceptor(headerInfo));
            }
            // The wrapped plain or HTTPS factory applies its own settings last.
            baseFactory.buildOkHttpClient(builder);
        }
    }

    /**
     * Used for both kinds of client: its create runs the shared config steps, then the interceptor
     * layer, then the wrapped factory's settings.
     */
    private class InterceptingFactory extends VersionedFactory {
        public InterceptingFactory(Factory factory) {
            super(factory);
        }

        @Override
        protected void buildOkHttpClient(OkHttpClient.Builder builder) {
            super.buildOkHttpClient(builder);
        }
    }
}
