/*
 * Reports one request as a success, a server error with code and message, a thrown failure, or a
 * network loss.
 */
package cn.cyroza.staff.buss.order.detail.record.ui.callback

import com.cyroza.mobile.frame.ghttp.callback.MResponse

interface ResponseCallback<T : MResponse> {

    fun onResponse(response: T)

    fun onError(errorCode: String?, errorMsg: String?, response: T?)

    fun onFailure(throwable: Throwable?)

    fun onNetError()

}
