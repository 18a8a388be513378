package cn.cyroza.staff.buss.order.detail.bean.response

/**
 * 获取退款详情
 */
data class RefundInfoDetail(
    val refundId: String,
    val refundReason: String,
    val refundMethodDesc: String,
    val refundAmount: String,
    val refundStateDesc: String,
    val refundAmountDesc: String
)
