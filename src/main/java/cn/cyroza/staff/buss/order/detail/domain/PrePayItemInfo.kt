/*
 * Holds one prepayment row: its type, title, an optional amount and a help-icon flag that defaults
 * to off.
 */
package cn.cyroza.staff.buss.order.detail.domain

data class PrePayItemInfo(val type: PrePayType, val title: String, val payAmount: String?, val showHelpIcon: Boolean = false)
