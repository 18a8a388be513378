package cn.cyroza.staff.buss.order.list.bean

/**
 * 品牌信息
 */
data class BrandInfo(
    var code: String,
    var label: String
)
