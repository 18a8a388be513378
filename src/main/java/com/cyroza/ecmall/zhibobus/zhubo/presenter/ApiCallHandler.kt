/*
 * Chains RxUtils transformers onto an Observable of BaseLinkResponse so callers get the unwrapped
 * payload type. applyResultHandling always composes applySchedulers first, then
 * responseTransformer, so callers need only the second method.
 */
package com.cyroza.ecmall.zhibobus.zhubo.presenter

import com.cyroza.ecmall.zhibobus.liveroom.bean.response.BaseLinkResponse
import com.cyroza.ecmall.zhibobus.zhubo.vmc.RxUtils
import io.reactivex.Observable

class ApiCallHandler {

    /**
     * description: 管道第一个环节：应用线程切换
     */
    fun <T> applySchedulers(observable: Observable<BaseLinkResponse<T>>): Observable<BaseLinkResponse<T>> {
        return observable.compose(RxUtils.ioToMainTransformer())
    }

    /**
     * description: 管道第二个环节：请求结果筛选
     */
    fun <T : Any> applyResultHandling(observable: Observable<BaseLinkResponse<T>>): Observable<T> {
        return applySchedulers(observable).compose(RxUtils.responseTransformer())
    }
}
