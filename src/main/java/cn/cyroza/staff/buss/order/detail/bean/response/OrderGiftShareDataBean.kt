package cn.cyroza.staff.buss.order.detail.bean.response

import com.cyroza.mobile.frame.ghttp.callback.MResponse

/**
 * 分享数据响应bean
 */
data class OrderGiftShareDataBean(
        val dataInfo: GiftShareData?): MResponse()
