/*
 * One entry of the order detail's cancel-option list; both fields nullable.
 */
package cn.cyroza.staff.buss.order.detail.bean.response

data class OrderDetailCancelItem(
    // 取消标识
    val cancleCode: String?,
    // 取消描述
    val cancleDesc: String?
) {
}
