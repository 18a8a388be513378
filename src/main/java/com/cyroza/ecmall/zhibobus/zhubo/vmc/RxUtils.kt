/*
 * Provides two ObservableTransformers. One moves subscription to the IO scheduler and delivery to
 * the Android main thread. The other unwraps a BaseLinkResponse into its data or into the
 * AppException that CallbackObserver.onError routes by errCode.
 */
package com.cyroza.ecmall.zhibobus.zhubo.vmc

import com.cyroza.ecmall.zhibobus.liveroom.bean.response.BaseLinkResponse
import io.reactivex.Observable
import io.reactivex.ObservableTransformer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * RxJava 工具类.
 */
object RxUtils {
    /**
     * 在 IO 线程订阅，在主线程接收.
     */
    fun <T> ioToMainTransformer(): ObservableTransformer<T, T> {
        return ObservableTransformer { upstream -> upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()) }
    }

    /**
     * 成功且 data 非空时发射 data，否则发射 [AppException].
     */
    fun <T> responseTransformer(): ObservableTransformer<BaseLinkResponse<T>, T> {
        // flatMap replaces each response with a single-item Observable of its data or with an
        // error. Success needs both isSuccess "Y" and status "200".
        return ObservableTransformer { upstream ->
            upstream.flatMap { baseLinkResponse ->
                if ("Y" == baseLinkResponse.isSuccess && "200" == baseLinkResponse.status) {
                    (baseLinkResponse.data?.let {
                        // Non-null data is emitted once and then completed. Null data falls
                        // through to an AppException with code "200".
                        RxUtils.toObservable(
                                it)
                    }
                            ?: Observable.error<T>(AppException("200", "接口回调成功", "data为null")))
                } else {
                    // Any other response fails with the code of Error.UNKNOWN and the server's
                    // msg, or with the default message when msg is null.
                    Observable.error<T>(AppException(Error.UNKNOWN.errCode, baseLinkResponse.msg ?: Error.UNKNOWN.errorMessage))
                }
            }
        }
    }

    /**
     * 转换成 [Observable].
     */
    private fun <T> toObservable(o: T): Observable<T> {
        return Observable.create { e ->
            try {
                e.onNext(o!!)
                e.onComplete()
            } catch (exception: Exception) {
                exception.printStackTrace()
                e.onError(exception)
            }
        }
    }
}
