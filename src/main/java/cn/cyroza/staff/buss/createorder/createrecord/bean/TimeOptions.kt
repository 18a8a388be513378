/*
 * One date entry with an optional list of slots; only slots, startDateForVerify and queryDays may
 * be null.
 */
package cn.cyroza.staff.buss.createorder.createrecord.bean

data class TimeOptions (var slots: ArrayList<SlotsBean>? , var date:String, var selected:String,var dateStr:String, var calendarDate: String, var effective: String,var startDateForVerify: String?,var queryDays: String?)
