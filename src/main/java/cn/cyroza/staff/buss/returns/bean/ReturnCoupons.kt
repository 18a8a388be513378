/*
 * Wraps a coupon list that defaults to empty, though the type still allows null.
 */
package cn.cyroza.staff.buss.returns.bean

data class ReturnCoupons(
    val coupons: List<Coupon>? = emptyList()
)
