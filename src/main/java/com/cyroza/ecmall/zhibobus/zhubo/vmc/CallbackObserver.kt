/*
 * Adapts an RxJava Observer to callbacks: each value goes to onSuccess(data), and errors become an
 * AppException that goes either to the no-argument onSuccess (code "200") or to onFailed, which
 * shows a toast by default. The observer keeps its upstream Disposable so it can be disposed
 * itself.
 */
package com.cyroza.ecmall.zhibobus.zhubo.vmc

import com.cyroza.mobile.widget.toast.ToastUtils
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import io.reactivex.internal.disposables.DisposableHelper
import io.reactivex.internal.util.EndConsumerHelper
import java.util.concurrent.atomic.AtomicReference

/**
 * 回调订阅者.<br></br>
 * 实现 Disposable 接口以便统一管理.
 *
 */
abstract class CallbackObserver<T> : Observer<T>, Disposable {

    private val upstream = AtomicReference<Disposable>()

    override fun onSubscribe(d: Disposable) {
        // setOnce accepts only the first Disposable. A later one is disposed and reported, and
        // onStart does not run for it.
        if (EndConsumerHelper.setOnce(this.upstream, d, javaClass)) {
            onStart()
        }
    }

    protected open fun onStart() {}

    override fun onNext(data: T & Any) {
        onSuccess(data)
    }

    /**
     * 回调成功后回调此方法.
     *
     * @param data 响应数据
     */
    protected open fun onSuccess(data: T) {
    }

    override fun onError(throwable: Throwable) {
        if (throwable is AppException) {
            // An errCode of "200" marks a call that succeeded without data, which is the error
            // that RxUtils.responseTransformer emits when data is null.
            if ("200" == (throwable as AppException).errCode) {
                onSuccess()
            } else {
                onFailed(throwable)
            }
        } else {
            onFailed(ExceptionMapper.toAppException(throwable))
        }
    }

    protected open fun onSuccess() {}

    protected open fun onFailed(appException: AppException) {
        val msg = appException.errorMessage
        ToastUtils.showText(msg)
    }

    override fun isDisposed(): Boolean {
        return upstream.get() === DisposableHelper.DISPOSED
    }

    override fun dispose() {
        DisposableHelper.dispose(upstream)
    }

    override fun onComplete() {

    }
}
