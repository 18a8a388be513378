package com.cyroza.mobile.core.callback;

import rx.Subscriber;

public abstract class ResultSubscriber<Success> extends Subscriber<Success> {
    /**
     * 请求成功
     *
     * @param result 成功数据
     */
    public abstract void onSuccess(Success result);

    /**
     * 请求成功,返回错误码时
     *
     * @param result 失败码
     * @param s      失败信息
     */
    public abstract void onError(int result, String s);

    /**
     * 请求异常失败
     *
     * @param throwable 异常
     */
    public abstract void onFailure(Throwable throwable);

    /**
     * Made final and empty so subclasses cannot handle the raw Rx events and must implement
     * onSuccess, onError(int, String) and onFailure instead.
     */
    @Deprecated
    @Override
    public final void onCompleted() {
    }

    @Deprecated
    @Override
    public final void onError(Throwable e) {
    }

    @Deprecated
    @Override
    public final void onNext(Success result) {
    }

}
