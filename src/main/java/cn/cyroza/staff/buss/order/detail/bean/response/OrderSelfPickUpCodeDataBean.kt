package cn.cyroza.staff.buss.order.detail.bean.response

import com.cyroza.mobile.frame.ghttp.callback.MResponse

/**
 * 自提码bean
 */
data class OrderSelfPickUpCodeDataBean(
        val data: SelfPickUpCode?
): MResponse()
