package com.cyroza.ecmall.frame.http.core;

import java.io.InputStream;

import okhttp3.Response;

/**
 * A download's answer: its body's length and stream.
 */
public class GResponse {
    private final Response response;

    public GResponse(Response response) {
        this.response = response;
    }

    /** The body's length, -1 when the server gives none. */
    public long getContentLength() {
        return response.body().contentLength();
    }

    public InputStream getBodyStream() {
        return response.body().byteStream();
    }
}
