/*
 * Response data for one transport choice: its fixed delivery time options and the optional
 * employee direct-delivery flag, description and popup text.
 */
package cn.cyroza.staff.buss.order.detail.record.bean.response

/**
 * The available and selected flags are kept as strings, not booleans.
 */
data class TransportOptions(
        var code: String,
        var label: String,
        var available: String,
        var selected: String,
        var fixDeliveryOptions: ArrayList<TimeOptions>,
        var operateFlag: String,
        var startDate: String,
        var effective: Int,
        var empSendFlag: String?,//员工直送标记
        var empSendFlagDesc: String?,//员工直送标记描述
        var empSendTip: String?//员工直送弹窗描述
)
