package cn.cyroza.staff.buss.order.detail.bean.response

import com.cyroza.mobile.frame.ghttp.callback.MResponse

/**
 * 发送保修协议
 */
data class SendWarrantyAgreementDataBean(
    val data: WarrantyAgreementResult
) : MResponse()
