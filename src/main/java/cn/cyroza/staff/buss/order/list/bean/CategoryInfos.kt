package cn.cyroza.staff.buss.order.list.bean

/**
 * 模块：订单
 */

data class CategoryInfos(
    var categoryCode: String,
    var categoryName: String
)
