package cn.cyroza.staff.buss.order.list.bean

/**
 * 订单按钮列表
 */
data class ButtonList(
    var code: String,
    var name: String,
    var sort: String,
    var isPromotion: String,
    var cancleOrderTip: String,
    var payOrderTip: String,
    var needRecordFlag: String,
    var isSelectMode: String,
    var buttonUrl: String,
    var tips: String?
)
