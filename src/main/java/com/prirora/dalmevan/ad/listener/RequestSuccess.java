package com.prirora.dalmevan.ad.listener;

/**
 * A request's answer, handed to onResponse on the main thread.
 */
public class RequestSuccess<T> {

    public void onResponse(T response) {
    }
}
