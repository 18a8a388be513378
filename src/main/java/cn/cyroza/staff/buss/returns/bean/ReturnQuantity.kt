/*
 * Holds the returnable quantity and a supportMultiReturn flag; both are nullable, and the flag
 * defaults to null.
 */
package cn.cyroza.staff.buss.returns.bean

data class ReturnQuantity(
    val canReturnQuantity:Int? = 0 ,//可能退货的门数
    var supportMultiReturn :Boolean? = null)
