package cn.cyroza.staff.buss.order.detail.domain

/**
 * 物流信息
 */
data class OrderShippingHistory(val historyContent: String,
                                val historyTime: String,
                                /**是否首条历史记录，需要区分颜色 */
                                var isFirstItem: Boolean = false) : OrderShippingAndInstallInfo()
