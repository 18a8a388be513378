package com.cyroza.im.common.callback;

import rx.Subscriber;

/**
 * 异步任务的结果回调：成功时的结果，或失败的原因；也可作为 rx 的 Subscriber 交给返回 Observable 的服务
 */
public abstract class ResultCallback<T> extends Subscriber<T> {

    @Override
    public void onCompleted() {
    }
}
