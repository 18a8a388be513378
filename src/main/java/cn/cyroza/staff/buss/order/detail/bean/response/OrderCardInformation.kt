package cn.cyroza.staff.buss.order.detail.bean.response

/**
 * 卡券相关信息
 */
data class OrderCardInformation(
    //卡券编号
    val cardNo: String?,
    //卡券名称
    val cardName: String?,
    //卡券支付金额描述
    val cardAmountDesc: String?
) {
}
