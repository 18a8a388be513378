/*
 * MResponse data class grouping a coupon description, lists of commerce items and gift coupon
 * details, a calculated amount and an EmpGomeBean.
 */
package cn.cyroza.staff.buss.order.list.bean

import com.cyroza.mobile.frame.ghttp.callback.MResponse

import java.util.ArrayList

data class OrderCancelBean(
    var couponDesc: String,
    var empCommerceItems: ArrayList<EmpCommerceItems>,
    var empCalculateAmount: EmpCalculateAmount,
    var empGomeBean: EmpGomeBean,
    var empGiftCouponDetails: ArrayList<EmpGiftCouponDetails>
): MResponse()
