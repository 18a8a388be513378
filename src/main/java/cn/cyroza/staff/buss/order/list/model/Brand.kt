/*
 * Holds one brand's code, description and selection flag as strings.
 */
package cn.cyroza.staff.buss.order.list.model

data class Brand(
        var isSelected: String? = "",
        val code: String? = "",
        val desc: String? = ""
)
