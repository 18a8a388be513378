/*
 * Callback contract for coupon operations: subscription, error and completion, each tagged with
 * the operation's name.
 */
package cn.cyroza.staff.buss.daogouche.coupon.model;

import io.reactivex.disposables.Disposable;

public interface IOrderObserver {
    /**
     * 订阅
     */
    void onSubscribe(Disposable d, String tag);

    /**
     * 错误
     */
    void onError(Throwable e, String tag);

    /**
     * 执行完成
     */
    void onComplete(String tag);
}
