/*
 * Lists the five kinds of prepayment item, from deposit to energy saving.
 */
package cn.cyroza.staff.buss.order.detail.domain

enum class PrePayType {
    Deposit,
    Balance,
    ShippingCost,
    DiscountOffer,//商品优惠
    EnergySaving;
}
