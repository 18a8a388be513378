/*
 * Holds one order history entry as nullable content text and a time string.
 */
package cn.cyroza.staff.buss.order.detail.bean.response

data class OrderHistoryItem(
        val historyContent: String?,
        val historyTime: String?
)
