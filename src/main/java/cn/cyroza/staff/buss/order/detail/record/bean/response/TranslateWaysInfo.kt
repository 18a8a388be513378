/*
 * A response that carries transport options under the name recordOptions.
 */
package cn.cyroza.staff.buss.order.detail.record.bean.response

import com.cyroza.mobile.frame.ghttp.callback.MResponse

data class TranslateWaysInfo(var recordOptions: List<TransportOptions>) : MResponse()
