/*
 * Builds requests for the expression endpoints that put appId and traceId from CommonHttpParams
 * into the Map post parameters, and sends responses through ExpressionCommonSubscriber before they
 * reach the caller's subscriber.
 */
package com.cyroza.im.chat.customexpression.request;

import com.cyroza.im.common.http.IMHttpRequest;
import com.cyroza.im.common.http.util.CommonHttpParams;

import java.util.HashMap;
import java.util.Map;

import rx.Subscriber;

public class CustomExpressionHttpRequestBuilder<T> extends IMHttpRequest.Builder<T> {


    @Override
    public CustomExpressionHttpRequestBuilder postParam(Map<String, String> params) {
        // A null map is replaced so that a call with no parameters still sends appId and traceId.
        if (params == null) {
            params = new HashMap<>();
        }
        params.put("appId", CommonHttpParams.getAppId());
        params.put("traceId", CommonHttpParams.getTraceId());
        super.postParam(params);
        return this;
    }

    @Override
    public IMHttpRequest build(Class<T> tClass, Subscriber<T> subscriber) {
        return super.build(tClass, new ExpressionCommonSubscriber(subscriber));
    }
}
