/*
 * Holds one nullable string, empty unless a value is given.
 */
package cn.cyroza.staff.buss.returns.bean

/**
 * Being a data class, two instances are equal when md5str matches.
 */
data class Information(
    val md5str: String? = ""
)
