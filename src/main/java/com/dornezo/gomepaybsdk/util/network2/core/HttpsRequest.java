/*
 * Static entry points for GET, POST, PUT, DELETE, HEAD and PATCH requests. Each verb has four
 * overloads that fill the missing params or callback with null and lead into executeRequest.
 * executeRequest takes a new HTTPS client from the OkHttpRequest singleton and starts an
 * OkHttpTask. Inside the task a null params object is replaced by an empty RequestParams. The task
 * also checks the callback for null before each hook it posts, so a request with no callback still
 * runs.
 */
package com.dornezo.gomepaybsdk.util.network2.core;

import android.content.Context;

import com.dornezo.gomepaybsdk.util.network2.callback.ResponseCallback;
import com.dornezo.gomepaybsdk.util.network2.http.HttpMethod;

import okhttp3.OkHttpClient;

/**
 * Request corresponding to different request methods.
 */
public final class HttpsRequest {

    /**
     * Sends with no params and no callback, so the outcome is not reported to the caller.
     */
    public static void get(Context context, String url) {
        get(context, url, null, null);
    }

    public static void get(Context context, String url, RequestParams params) {
        get(context, url, params, null);
    }

    public static void get(Context context, String url, ResponseCallback callback) {
        get(context, url, null, callback);
    }

    /**
     * Arguments are forwarded unchanged, and every GET overload above ends here.
     */
    public static void get(Context context, String url, RequestParams params, ResponseCallback callback) {
        executeRequest(context, HttpMethod.GET, url, params, callback);
    }

    public static void post(Context context, String url) {
        post(context, url, null, null);
    }

    public static void post(Context context, String url, RequestParams params) {
        post(context, url, params, null);
    }

    public static void post(Context context, String url, ResponseCallback callback) {
        post(context, url, null, callback);
    }

    public static void post(Context context, String url, RequestParams params, ResponseCallback callback) {
        executeRequest(context, HttpMethod.POST, url, params, callback);
    }

    /**
     * The argument order matches OkHttpTask's api-id constructor, so url is used as the apiid and
     * the address comes from ApiUrls.buildUrl with the params' JSON. A fresh client is fetched for
     * each request.
     */
    private static void executeRequest(Context context, HttpMethod httpMethod, String url, RequestParams params, ResponseCallback callback) {
        OkHttpClient okHttpClient = OkHttpRequest.getInstance().getHttpsClient();
        OkHttpTask okHttpTask = new OkHttpTask(context, httpMethod, url, params, okHttpClient, callback);
        okHttpTask.execute();
    }

    /**
     * Here params come before url, unlike post(context, url, params, callback), which selects
     * OkHttpTask's complete-url constructor. The url is requested as given, and a sign retry
     * restores it rather than rebuilding it.
     */
    public static void post(Context context, RequestParams params, String url, ResponseCallback callback) {
        OkHttpClient okHttpClient = OkHttpRequest.getInstance().getHttpsClient();
        OkHttpTask okHttpTask = new OkHttpTask(context, HttpMethod.POST, params, url, okHttpClient, callback);
        okHttpTask.execute();
    }

    public static void put(Context context, String url) {
        put(context, url, null, null);
    }

    public static void put(Context context, String url, RequestParams params) {
        put(context, url, params, null);
    }

    public static void put(Context context, String url, ResponseCallback callback) {
        put(context, url, null, callback);
    }

    /**
     * PUT and PATCH send the params as a JSON body; DELETE and HEAD, like GET, put them in the
     * query string.
     */
    public static void put(Context context, String url, RequestParams params, ResponseCallback callback) {
        executeRequest(context, HttpMethod.PUT, url, params, callback);
    }

    public static void delete(Context context, String url) {
        delete(context, url, null, null);
    }

    public static void delete(Context context, String url, RequestParams params) {
        delete(context, url, params, null);
    }

    public static void delete(Context context, String url, ResponseCallback callback) {
        delete(context, url, null, callback);
    }

    public static void delete(Context context, String url, RequestParams params, ResponseCallback callback) {
        executeRequest(context, HttpMethod.DELETE, url, params, callback);
    }

    public static void head(Context context, String url) {
        head(context, url, null, null);
    }

    public static void head(Context context, String url, RequestParams params) {
        head(context, url, params, null);
    }

    public static void head(Context context, String url, ResponseCallback callback) {
        head(context, url, null, callback);
    }

    public static void head(Context context, String url, RequestParams params, ResponseCallback callback) {
        executeRequest(context, HttpMethod.HEAD, url, params, callback);
    }

    public static void patch(Context context, String url) {
        patch(context, url, null, null);
    }

    public static void patch(Context context, String url, RequestParams params) {
        patch(context, url, params, null);
    }

    public static void patch(Context context, String url, ResponseCallback callback) {
        patch(context, url, null, callback);
    }

    public static void patch(Context context, String url, RequestParams params, ResponseCallback callback) {
        executeRequest(context, HttpMethod.PATCH, url, params, callback);
    }

}
