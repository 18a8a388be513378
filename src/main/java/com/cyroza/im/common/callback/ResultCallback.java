package com.cyroza.im.common.callback;

/**
 * 异步任务的结果回调：成功时的结果，或失败的原因
 */
public interface ResultCallback<T> {

    void onNext(T t);

    void onError(Throwable e);
}
