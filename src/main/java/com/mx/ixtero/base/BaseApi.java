package com.mx.ixtero.base;

import okhttp3.OkHttpClient;

public class BaseApi {

    /**
     * Each BaseApi owns its own GAPIService, so the base URL and client set here affect only this
     * instance.
     */
    GAPIService gApiService = new GAPIService();

    /**
     * 初始化默认baseUrl
     *
     * @param base_url
     */
    public void initBaseUrl(String base_url) {
        // This must run before any getService call except getService(cls, url), which takes its
        // own url.
        gApiService.initBaseUrl(base_url);
    }

    /**
     * 初始化OkHttpClient
     *
     * @param client
     */
    public void initOkHttpClient(OkHttpClient client) {
        gApiService.initOkHttpClient(client);
    }

    /**
     * 获取service，使用默认baseUrl
     *
     * @param cls
     * @param <T>
     * @return
     */
    public <T> T getServiceV2(Class<T> cls) {
        return gApiService.getServiceV2(cls);
    }

    /**
     * 获取service，使用默认baseUrl
     *
     * @param cls
     * @param <T>
     * @return
     */
    public <T> T getServiceV1(Class<T> cls) {
        return gApiService.getServiceV1(cls);
    }

    /**
     * 获取service
     *
     * @param cls
     * @param url
     * @param <T>
     * @return
     */
    public <T> T getService(Class<T> cls, String url) {
        return gApiService.getService(cls, url);
    }


    /**
     * Protected, so only subclasses and this package can get services on the "/v3/" form of the
     * base URL.
     */
    protected <T> T getServiceV2Replace(Class<T> cls) {
        return gApiService.getServiceV2Replace(cls);
    }

}
