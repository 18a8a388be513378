/*
 * One payment line with its PayType, a title, a nullable amount and a help-icon flag that defaults
 * to false.
 */
package cn.cyroza.staff.buss.order.detail.domain

data class PayItemInfo(
        val type: PayType,
        val title: String,
        val payAmount: String?,
        val showHelpIcon: Boolean = false
)
