/*
 * Process-wide singleton that owns the Retrofit instance used to create API services. init builds
 * it from a base URL and a header source, over an OkHttp client with 5-second timeouts and
 * parameter, re-login and body-logging interceptors. getService works only after init has run,
 * since retrofit stays null until then. Each init replaces the instance, so services created
 * earlier keep the old settings.
 */
package com.cyroza.smart.net;

import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

import com.cyroza.smart.base.EnvConfig;
import com.cyroza.smart.net.interceptor.ParamsInterceptor;
import com.cyroza.smart.net.interceptor.ReLoginInterceptor;
import com.cyroza.smart.utils.HttpLogger;
import com.cyroza.smart.utils.SpUtil;
import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;
import retrofit2.Retrofit;

public class RetrofitManager {

    private Retrofit retrofit = null;
    /**
     * Passed to ParamsInterceptor when a client is built. Only init(baseUrl, from) changes it.
     */
    private String from = "dao_gou";

    private static final long TIME_OUT = 5000;

    /**
     * Read from EnvConfig.serverUrl once when this class loads. Later EnvConfig.setEnv calls do
     * not update it.
     */
    private static String BASE_URL = EnvConfig.serverUrl;

    private RetrofitManager() {
    }

    private static volatile RetrofitManager instance = null;

    public static RetrofitManager getInstance() {
        if (instance == null) {
            synchronized (RetrofitManager.class) {
                if (instance == null) {
                    instance = new RetrofitManager();
                }
            }
        }
        return instance;
    }

    /** Points the module at baseUrl, with the request headers of "dao_gou" or "live". */
    public void init(String baseUrl, String from) {
        this.from = from;
        init(baseUrl);
    }

    public void init(String baseUrl) {
        BASE_URL = baseUrl;
        init();
    }

    /**
     * Each call builds a new OkHttpClient as well, so the interceptors pick up the current from
     * value and base URL.
     */
    private synchronized void init() {
        if (retrofit != null) {
            retrofit = null;
        }

        retrofit = new Retrofit.Builder()
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .baseUrl(getBaseUrl())
                .client(getOkHttpClient())
                .build();
    }

    private OkHttpClient getOkHttpClient() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.connectTimeout(TIME_OUT, TimeUnit.MILLISECONDS);
        builder.readTimeout(TIME_OUT, TimeUnit.MILLISECONDS);
        builder.writeTimeout(TIME_OUT, TimeUnit.MILLISECONDS);
        // Interceptors run in the order they are added: parameters first, then the re-login check,
        // then logging, so the log shows requests with the parameters already added.
        builder.addInterceptor(new ParamsInterceptor(from)); //初始化REST参数
        builder.addInterceptor(getReLoginInterceptor());

        // 打印RestApi全部请求日志
        builder.interceptors().add(getHttpLoggingInterceptor());
        return builder.build();
    }

    private ReLoginInterceptor getReLoginInterceptor() {
        return new ReLoginInterceptor(new ReLoginInterceptor.ReLoginCallback() {
            @Override
            public void logout() {
                // ReLoginInterceptor calls this back, and here it goes to SpUtil.logout.
                SpUtil.logout();
            }
        });
    }


    private Interceptor getHttpLoggingInterceptor() {
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor(new HttpLogger());
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        return loggingInterceptor;
    }

    private String getBaseUrl() {
        return BASE_URL;
    }

    public <T> T getService(Class<T> service) {
        // Throws NullPointerException if init has not run yet.
        return retrofit.create(service);
    }

}
