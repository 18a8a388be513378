/*
 * Holds read-only order identifiers plus an md5str, each nullable and defaulting to empty.
 */
package cn.cyroza.staff.buss.returns.bean.viewbean

class InformationEx (
    val md5str: String? = "",
    val itemDetailId: String? = "",
    val shippingGroupId: String? = "",
    val commerceItemId: String? = "",
    val orderId: String? = ""
) {
}
