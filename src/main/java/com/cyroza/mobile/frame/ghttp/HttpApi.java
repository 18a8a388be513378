package com.cyroza.mobile.frame.ghttp;

import java.util.HashMap;
import java.util.Map;

/**
 * The app's Retrofit services: each API interface against the base URL set at start (or the one
 * given), through OkHttpClientFactory's client and the JSON converter.
 */
public class HttpApi extends RetrofitServiceBase {
    private static final HttpApi INSTANCE = new HttpApi();
    private final Map<String, Object> services = new HashMap<>();

    public static HttpApi getInstance() {
        return INSTANCE;
    }

    public static HttpApi instance() {
        return INSTANCE;
    }

    public <T> T create(Class<T> service) {
        return createSecureService(service);
    }

    public <T> T create(Class<T> service, String baseUrl) {
        return createSecureService(service, baseUrl);
    }

    public <T> T createService(Class<T> service) {
        return create(service);
    }

    public <T> T createService(Class<T> service, String baseUrl) {
        return create(service, baseUrl);
    }

    public <T> T createWithBaseUrl(Class<T> service, String baseUrl) {
        return create(service, baseUrl);
    }

    /** Like create, but one instance for each interface and base URL. */
    public <T> T getService(Class<T> service) {
        return getService(service, baseUrl);
    }

    @SuppressWarnings("unchecked")
    public synchronized <T> T getService(Class<T> service, String baseUrl) {
        String key = service.getName() + "@" + baseUrl;
        Object instance = services.get(key);
        if (instance == null) {
            instance = create(service, baseUrl);
            services.put(key, instance);
        }
        return (T) instance;
    }
}
