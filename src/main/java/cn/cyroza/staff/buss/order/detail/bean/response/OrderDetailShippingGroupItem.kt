/*
 * Groups commerce items under one shipping group id and shipping method; the address is the only
 * property that may be null.
 */
package cn.cyroza.staff.buss.order.detail.bean.response

data class OrderDetailShippingGroupItem(
    val commerceItems: MutableList<OrderDetailCommerceItem>,
    val shippingGroupId: String,
    val shippingMethod: String,
    val memberAdress: OrderDetailMemberAddress?,
    val selfPickUpCodeFlag: Int

)
