/*
 * Holds one item description entry as nullable title, value, sort and type strings.
 */
package cn.cyroza.staff.buss.order.detail.bean.response

data class ItemInfoDesc(val descTitle: String?,
                        val descValue: String?,
                        val descSort: String?,
                        val descType: String?)
