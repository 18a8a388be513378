/*
 * Holds one time slot's label, code, start and end times, fee and state fields, each as a nullable
 * mutable string.
 */
package cn.cyroza.staff.buss.createorder.createrecord.bean

data class SlotsBean(var label: String?, var enable: String?, var data: String?, var installSync:String?, var code: String?,var selected: String?,var endTime: String?, var startTime:String?, var timeType:String?,var timeFee:String?,var startDateForVerify: String?,var queryDays: String?)
