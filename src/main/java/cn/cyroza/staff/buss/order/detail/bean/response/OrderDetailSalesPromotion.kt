/*
 * Describes one promotion by two integer values and an optional description text.
 */
package cn.cyroza.staff.buss.order.detail.bean.response

data class OrderDetailSalesPromotion(
    val promotionType: Int,
    val promotionNum: Int,
    val promotionDesc: String?

)
