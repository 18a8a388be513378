/*
 * Data class holding one nullable id that defaults to an empty string.
 */
package cn.cyroza.staff.buss.returns.bean.response

data class Footer(val id: String? = "")
