package com.cyroza.im.chat.customexpression.request;

import rx.Subscriber;

/**
 * The inner subscriber of an expression request: a subclass turns the response into what the
 * caller's subscriber expects in onNext, while errors and completion go to the caller's
 * subscriber as they are. A null caller's subscriber hears nothing.
 */
public abstract class ExpressionSubSubscriber<T> extends Subscriber<T> {

    private final Subscriber<?> subscriber;

    public ExpressionSubSubscriber(Subscriber<?> subscriber) {
        this.subscriber = subscriber;
    }

    @Override
    public void onCompleted() {
        if (subscriber != null) {
            subscriber.onCompleted();
        }
    }

    @Override
    public void onError(Throwable throwable) {
        if (subscriber != null) {
            subscriber.onError(throwable);
        }
    }
}
