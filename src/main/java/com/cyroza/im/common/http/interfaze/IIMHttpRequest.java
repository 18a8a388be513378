/*
 * Declares a builder contract for IM HTTP requests. The caller sets the method type, URL, query or
 * body parameters and a tag, then build binds a result class and a Subscriber.
 */
package com.cyroza.im.common.http.interfaze;

import java.util.Map;

import rx.Subscriber;

public interface IIMHttpRequest {

    interface Builder<T>{

        Builder type(Type type);

        Builder url(String url);

        Builder getParam(Map<String, String> params);

        Builder postParam(Object param);

        Builder postParam(Map<String, String> params);

        Builder tag(String tag);

        IIMHttpRequest build(Class<T> clazz, Subscriber<T> bodyObservable);
    }


    enum Type {
        GET, POST
    }

}
