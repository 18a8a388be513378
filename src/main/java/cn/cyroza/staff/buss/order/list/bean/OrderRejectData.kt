/*
 * Pairs a reject flag with its message; both are strings, not booleans.
 */
package cn.cyroza.staff.buss.order.list.bean

data class OrderRejectData(var isRejectOrder:String, var resMsg:String)
