package cn.cyroza.staff.buss.returns.bean.response

/**
 * 携带参数
 */
data class Parameter(
        var isShowViewReturnRequestButton: String? = "",
        val from: String? = "",
        val orderId: String? = "",
        val detailId: String? = "",
        val commerceItemId: String? = "",
        val shipId: String? = "",
        val returnRequestId: String? = "",
        var number: Int = 0,
        var isShowCancelReturnRequestButton: String? = "",
        val orderSource: String? = "",
        val submitReturnRequestButtonTips: String? = "",
        val appointmentTime: String? = ""
)
