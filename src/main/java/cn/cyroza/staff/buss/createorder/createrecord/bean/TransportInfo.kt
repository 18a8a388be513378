/*
 * Carries optional transport options and dates, with effective stored as a non-null Int.
 */
package cn.cyroza.staff.buss.createorder.createrecord.bean

data class TransportInfo(var transportOptions: ArrayList<TransportOptions>?,var startDate:String?,var calendarDate:String?,var effective:Int)
