/*
 * Carries one gift coupon's details as a data class whose properties are all mutable and non-null.
 */
package cn.cyroza.staff.buss.order.list.bean

/**
 * amount takes any Number, so integer and decimal values both fit.
 */
data class EmpGiftCouponDetails(var couponId: String,
                           var ticketNo: String,
                           var type: String,
                           var desc: String,
                           var promotionRuleDesc: String,
                           var amount: Number,
                           var state: String,
                           var stateDesc: String,
                           var processType: Int) {
}
