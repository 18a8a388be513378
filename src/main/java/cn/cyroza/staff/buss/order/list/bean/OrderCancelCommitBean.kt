/*
 * MResponse data class holding order and shipping group IDs, a cancel reason, one gift coupon
 * detail rather than a list, an amount and an EmpGomeBean.
 */
package cn.cyroza.staff.buss.order.list.bean

import com.cyroza.mobile.frame.ghttp.callback.MResponse

data class OrderCancelCommitBean(
    var empGiftCouponDetails: EmpGiftCouponDetail,
    var empGomeBean: EmpGomeBean,
    var empCalculateAmount: EmpCalculateAmount,
    var orderId: String,
    var shippingGroupId: String,
    var cancelReason: String
) : MResponse()
