/*
 * Immutable record of one return method: integer code, name, description and a String selection
 * flag.
 */
package cn.cyroza.staff.buss.returns.bean

data class Method(
    val isSelected: String? = "",
    val returnMethodName: String? = "",
    val returnMethodDesc: String? = "",
    val returnMethod: Int = 0
)
