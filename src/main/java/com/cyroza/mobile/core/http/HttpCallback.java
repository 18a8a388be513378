package com.cyroza.mobile.core.http;

/**
 * The Retrofit callback under its other name (see BaseCallback).
 */
public abstract class HttpCallback<T> extends BaseCallback<T> {
    public HttpCallback() {
        super();
    }

    public HttpCallback(Class<T> clazz) {
        super(clazz);
    }
}
