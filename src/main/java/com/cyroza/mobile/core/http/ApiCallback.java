package com.cyroza.mobile.core.http;

/**
 * The Retrofit callback under its other name (see BaseCallback).
 */
public abstract class ApiCallback<T> extends BaseCallback<T> {
    public ApiCallback() {
        super();
    }

    public ApiCallback(Class<T> clazz) {
        super(clazz);
    }
}
