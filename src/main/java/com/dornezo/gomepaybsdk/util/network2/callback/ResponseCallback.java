/*
 * Defines the hooks OkHttpTask drives for a request: start, then response or failure, then finish,
 * all with raw strings.
 */
package com.dornezo.gomepaybsdk.util.network2.callback;

/**
 * The abstract class handles callback.
 */
public abstract class ResponseCallback<T> {

    public abstract void start();

    public abstract void response(String statusCode, String response);

    public abstract void failure(String error, Exception exception);

    public abstract void finish();
}
