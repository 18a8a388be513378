/*
 * Filters responses for a wrapped subscriber. onNext passes data on only when it is non-null, has
 * code 0 and carries a non-null payload; each failing check becomes an onError with a
 * RuntimeException naming it. Errors pass through unchanged and completion is not forwarded.
 */
package com.cyroza.im.chat.customexpression.request;

import com.cyroza.im.common.http.im.model.BaseData;

import rx.Subscriber;

public class ExpressionCommonSubscriber<T extends BaseData> extends Subscriber<T> {

    /**
     * May be null; every forward checks it, so with null every result is dropped.
     */
    private Subscriber subscriber;

    public ExpressionCommonSubscriber(Subscriber subscriber) {
        this.subscriber = subscriber;
    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable throwable) {
        if (subscriber != null) {
            subscriber.onError(throwable);
        }
    }

    @Override
    public void onNext(T data) {
        if (data == null) {
            if (subscriber != null) {
                subscriber.onError(new RuntimeException("response is null"));
            }
            return;
        }
        if (0 != data.getCode()) {
            if (subscriber != null) {
                subscriber.onError(new RuntimeException("response code error"));
            }
            return;
        }
        if (data.getData() == null) {
            if (subscriber != null) {
                subscriber.onError(new RuntimeException("response data is null"));
            }
            return;
        }
        if (subscriber != null) {
            subscriber.onNext(data);
        }
    }
}
