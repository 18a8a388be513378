package com.cyroza.smart.net;

import a.a.a.a_2;
import a.a.b.c;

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

    private static final long TIME_OUT = 5000;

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

    public void init(String baseUrl) {
        BASE_URL = baseUrl;
        init();
    }

    private synchronized void init() {
        if (retrofit != null) {
            retrofit = null;
        }

        retrofit = new Retrofit.Builder()
                .addConverterFactory(c.a())
                .addConverterFactory(a_2.a())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .baseUrl(getBaseUrl())
                .client(getOkHttpClient())
                .build();
    }

    private OkHttpClient getOkHttpClient() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.a(TIME_OUT, TimeUnit.MILLISECONDS);
        builder.b(TIME_OUT, TimeUnit.MILLISECONDS);
        builder.c(TIME_OUT, TimeUnit.MILLISECONDS);
        builder.addInterceptor(new ParamsInterceptor()); //初始化REST参数

        // 打印RestApi全部请求日志
        builder.a().add(getHttpLoggingInterceptor());
        return builder.build();
    }

    private ReLoginInterceptor getReLoginInterceptor() {
        return new ReLoginInterceptor(new ReLoginInterceptor.ReLoginCallback() {
            @Override
            public void logout() {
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
        T t = retrofit.create(service);
        return t;
    }

}
