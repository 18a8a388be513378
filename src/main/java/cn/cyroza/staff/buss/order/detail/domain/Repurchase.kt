/*
 * Holds one repurchase entry's name, price, quantity, share and two optional promotion prices;
 * only skuName can be reassigned.
 */
package cn.cyroza.staff.buss.order.detail.domain

data class Repurchase(
    var skuName: String,
    val price: String,
    val quantity: Int,
    val share: String,
    val promPrice: String?,
    val promDiscountPrice: String?
)
