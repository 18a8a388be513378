/*
 * MResponse subclass whose nullable businessObj carries the RefundInfo payload.
 */
package cn.cyroza.staff.buss.returns.bean

import com.cyroza.mobile.frame.ghttp.callback.MResponse

data class RefundBean(
    var businessObj: RefundInfo?
) : MResponse()
