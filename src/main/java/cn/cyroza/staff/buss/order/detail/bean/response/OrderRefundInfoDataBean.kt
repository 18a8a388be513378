/*
 * Response bean extending MResponse whose refund payload, a RefundInfo, may be null.
 */
package cn.cyroza.staff.buss.order.detail.bean.response

import com.cyroza.mobile.frame.ghttp.callback.MResponse

data class OrderRefundInfoDataBean(
        val dataInfo: RefundInfo?
): MResponse()
