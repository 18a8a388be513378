package cn.cyroza.staff.buss.order.detail.bean.response

import com.cyroza.mobile.frame.ghttp.callback.MResponse

/**
 * 订单详情页获取订单详情
 */
data class OrderDetailDataBean(
    val data: OrderDetailData?

) : MResponse() {
}
