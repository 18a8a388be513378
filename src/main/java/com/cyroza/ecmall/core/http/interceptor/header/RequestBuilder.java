package com.cyroza.ecmall.core.http.interceptor.header;

/**
 * The marker header by which a request asks ApiHeaderInterceptor for a form-urlencoded body:
 * a request that carries HEADER_FROM with the value VALUE_EC is sent as form data, and the marker
 * itself is removed before the request goes out.
 */
public final class RequestBuilder {
    public static final String HEADER_FROM = "X-Prirora-Head-From";
    public static final String VALUE_EC = "ec";

    private RequestBuilder() {
    }
}
