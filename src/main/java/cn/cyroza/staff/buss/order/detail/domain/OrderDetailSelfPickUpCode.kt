package cn.cyroza.staff.buss.order.detail.domain

/**
 * 提货码
 */
data class OrderDetailSelfPickUpCode(val orderId: String,
                                     val shippingGroupId: String,
                                     val shippingMethod: String) : OrderDetailBase()
