/*
 * Wraps a single non-null RefundInfoDetail, so the detail is always present.
 */
package cn.cyroza.staff.buss.order.detail.bean.response

data class RefundInfo(
        val refundInfo: RefundInfoDetail
)
