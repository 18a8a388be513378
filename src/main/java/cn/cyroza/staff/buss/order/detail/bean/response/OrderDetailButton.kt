package cn.cyroza.staff.buss.order.detail.bean.response

/**
 * Only code and name are non-null; the flags are strings such as "0"/"1" or "true"/"false", not
 * booleans.
 */
data class OrderDetailButton(
    // 按钮代码
    val code: String,
    // 按钮名称
    val name: String,
    // 跳转链接
    val buttonUrl: String?,
    // 是否营销类按钮：（0：否；1：是）
    val isPromotion: String?,
    // 顺序
    val sort: String?,
    // 取消订单提示语
    val cancleOrderTip: String?,
    // 退款单申请的提示
    val payOrderTip: String?,
    // 是否可多选：(false:不可选，true可多选)
    val isSelectMode: String?,
    // 是否需要录入交易流水号：（1需要 0不需要 null不需要）
    val needRecordFlag: String?,
    // 客诉标签提示语
    val tips: String?
) {
}
