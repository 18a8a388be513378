/*
 * Holds one option as a data class whose four fields are all nullable strings.
 */
package cn.cyroza.staff.buss.createorder.createrecord.bean

data class JSDOption(
        var deliveryTip: String?,
        var label: String?,
        var selected: String?,
        var code: String?
)
