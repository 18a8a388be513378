package cn.cyroza.staff.buss.order.list.bean

/**
 * 模块：订单
 */

data class EmpCalculateAmount(var gomeBeanDiscount: String,
                              var giftCouponDiscount: String,
                              var totalAmountDiscount : String,
                              var refundAmountDiscount : String)
