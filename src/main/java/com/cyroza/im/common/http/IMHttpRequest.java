/*
 * The Builder collects the method (GET by default), URL, query parameters, POST body and tag.
 * build ties these to a result class and a subscriber. execute wraps the call in
 * Observable.fromCallable: inside it, toRequest builds the OkHttp request and the shared client
 * runs it synchronously. A non-2xx status becomes an IOException, and a 2xx body is parsed with
 * Gson into the result class. Any exception thrown inside the callable, including a bad URL in
 * toRequest, reaches the subscriber's onError. The request keeps a reference to its Builder, so
 * builder changes made after build affect later executes.
 */
package com.cyroza.im.common.http;

import com.cyroza.im.common.http.base.HttpRequestApi;
import com.cyroza.im.common.http.im.ObservableUtil;
import com.cyroza.im.common.http.interfaze.IIMHttpRequest;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.Callable;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import rx.Observable;
import rx.Subscriber;

/**
 * One JSON request of the IM platform: GET with query parameters or POST with a JSON body. execute
 * runs it on an IO thread and hands the parsed answer to the subscriber on the main thread.
 */
public class IMHttpRequest<T> implements IIMHttpRequest {

    /**
     * This is the content type of every POST body this class sends.
     */
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    private final Builder<T> builder;
    private final Class<T> clazz;
    private final Subscriber<T> subscriber;

    private IMHttpRequest(Builder<T> builder, Class<T> clazz, Subscriber<T> subscriber) {
        this.builder = builder;
        this.clazz = clazz;
        this.subscriber = subscriber;
    }

    public void execute() {
        // The callable runs only when subscribed, so each execute call sends a new HTTP request.
        ObservableUtil.subscribe(Observable.fromCallable(new Callable<T>() {
            @Override
            public T call() throws Exception {
                // try-with-resources closes the response and its body on success and on exceptions
                // alike.
                try (Response response = HttpRequestApi.INSTANCE.getClient().newCall(toRequest()).execute()) {
                    if (!response.isSuccessful()) {
                        // For example, a 404 becomes IOException "HTTP 404" and the body is not
                        // parsed.
                        throw new IOException("HTTP " + response.code());
                    }
                    // Malformed JSON throws inside the callable and also reaches onError.
                    return new Gson().fromJson(response.body().string(), clazz);
                }
            }
        }), subscriber);
    }

    private Request toRequest() {
        // A malformed URL makes HttpUrl.get throw here, inside the callable.
        HttpUrl.Builder url = HttpUrl.get(builder.url).newBuilder();
        if (builder.getParams != null) {
            // Parameters are appended to any query already in the URL and are encoded by HttpUrl.
            for (Map.Entry<String, String> param : builder.getParams.entrySet()) {
                url.addQueryParameter(param.getKey(), param.getValue());
            }
        }
        // The tag string is stored on the Request and can be read back through its tag.
        Request.Builder request = new Request.Builder().url(url.build()).tag(builder.tag);
        // Only POST gets a body. A GET with postParam set sends no body at all.
        if (builder.type == Type.POST) {
            // A null body sends "{}". A map such as a to 1 is sent as {"a":"1"}.
            String json = builder.postBody == null ? "{}" : new Gson().toJson(builder.postBody);
            request.post(RequestBody.create(JSON, json));
        }
        return request.build();
    }

    public static class Builder<T> implements IIMHttpRequest.Builder<T> {
        /**
         * Requests are GET unless type is called.
         */
        private Type type = Type.GET;
        private String url;
        private Map<String, String> getParams;
        private Object postBody;
        private String tag;

        @Override
        public Builder type(Type type) {
            this.type = type;
            return this;
        }

        @Override
        public Builder url(String url) {
            this.url = url;
            return this;
        }

        @Override
        public Builder getParam(Map<String, String> params) {
            // A call replaces the parameter map rather than merging into it.
            this.getParams = params;
            return this;
        }

        @Override
        public Builder postParam(Object param) {
            this.postBody = param;
            return this;
        }

        @Override
        public Builder postParam(Map<String, String> params) {
            // Both postParam overloads fill the same field, so the last call wins.
            this.postBody = params;
            return this;
        }

        @Override
        public Builder tag(String tag) {
            this.tag = tag;
            return this;
        }

        @Override
        public IMHttpRequest build(Class<T> clazz, Subscriber<T> bodyObservable) {
            return new IMHttpRequest<>(this, clazz, bodyObservable);
        }
    }
}
