/*
 * Receives one request's outcome as a parsed result, a server error, or a throwable.
 */
package cn.cyroza.staff.buss.order.detail.server

/**
 * @desc : Retrofit回调业务接口
 */
interface OrderDetailCallBack<T> {
    fun onSuccess(response: T)

    fun onError(errorCode: String?, errorMsg: String?)

    fun onFailure(throwable: Throwable?)
}
