package cn.cyroza.staff.buss.order.list.bean

// 礼品券明细
data class EmpGiftCouponDetail(
    // 礼品券ID
    var couponId: String,
    // 礼品券编号
    var ticketNo: String,
    // 礼品券类型
    var type: String,
    // 礼品券描述
    var desc: String,
    // 礼品券简介
    var promotionRuleDesc: String,
    // 礼品券金额
    var amount: Int,
    // 礼品券状态
    var state: String,
    // 礼品券状态描述
    var stateDesc: String,
    // 处理类型
    var processType: Int
)
