/*
 * Holds one install option as a data class, with its own list of time options; selected and enable
 * are strings, and only effective may be null.
 */
package cn.cyroza.staff.buss.createorder.createrecord.bean

data class InstallOptions(
        var code: String,
        var selected: String,
        var enable: String,
        var label: String,
        var installTimeOptions: ArrayList<TimeOptions>,
        var operateFlag: String,
        var calendarDate: String,
        var effective: Int?

)
