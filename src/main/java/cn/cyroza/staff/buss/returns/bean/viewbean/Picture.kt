/*
 * Data class wrapping one image string, so equality compares that string.
 */
package cn.cyroza.staff.buss.returns.bean.viewbean

data class Picture( val image: String?="")
