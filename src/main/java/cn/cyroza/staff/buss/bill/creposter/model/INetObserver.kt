/*
 * Callback contract for server errors, connectivity errors, thrown failures and completion, each
 * tagged by an optional flag.
 */
package cn.cyroza.staff.buss.bill.creposter.model

import com.cyroza.mobile.frame.ghttp.callback.MResponse

interface INetObserver {

    fun onError(errorCode: String?, msg: String?, response: MResponse?, flag:String? = "")

    fun onNetError(flag:String? = "")

    fun onFailure(throwable: Throwable?, flag:String? = "")

    fun onComplete(flag:String? = "")
}
