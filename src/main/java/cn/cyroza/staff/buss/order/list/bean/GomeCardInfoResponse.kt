/*
 * Extends MResponse with a server timestamp and one card-info data object.
 */
package cn.cyroza.staff.buss.order.list.bean

import com.cyroza.mobile.frame.ghttp.callback.MResponse

data class GomeCardInfoResponse(var serverTime: Long,
                                var dataInfo: GomeCardInfosObject) : MResponse()
