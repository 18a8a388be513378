/*
 * Groups an order's promotions, gift items, address and two description texts; every property is
 * nullable, so callers must null-check each one.
 */
package cn.cyroza.staff.buss.order.detail.bean.response

data class OrderDetailPromotion(
    val memberAdress: OrderDetailMemberAddress?,
    val salesPromotions: MutableList<OrderDetailSalesPromotion>?,
    val giftCommerceItems: MutableList<OrderDetailCommerceItem>?,
    val promotionDescription: String?,
    val shareDescription: String?


)
