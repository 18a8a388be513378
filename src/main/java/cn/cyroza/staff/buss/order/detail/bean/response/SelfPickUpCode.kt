package cn.cyroza.staff.buss.order.detail.bean.response

/**
 * 自提码
 */
data class SelfPickUpCode(
    val selfPickUpCode: String//自提码
)
