/*
 * Holds one selectable reason: a code, its description and a string selection marker, all
 * defaulting to empty.
 */
package cn.cyroza.staff.buss.returns.bean

data class Reason(
    var isSelected:String?="",
    val code: String? = "",
    val desc: String? = ""
)
