package cn.cyroza.staff.buss.order.detail.domain

//促销规则
data class OrderDetailSalePromotions(
    val salesPromotions: List<OrderDetailSalesPromotion>,//促销活动
    val descriptor: String//合计
) : OrderDetailBase()
