/*
 * Holds one nullable id that defaults to empty when not given.
 */
package cn.cyroza.staff.buss.returns.bean

data class ReturnFooter(
        val id: String? = ""
)
