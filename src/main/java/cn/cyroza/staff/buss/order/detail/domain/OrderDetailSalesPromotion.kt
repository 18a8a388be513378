package cn.cyroza.staff.buss.order.detail.domain

/**
 * 营销优惠 返利与返劵
 */
data class OrderDetailSalesPromotion(val promotionType: Int,
                                     val promotionNum: Int,
                                     val promotionalDesc: String)
