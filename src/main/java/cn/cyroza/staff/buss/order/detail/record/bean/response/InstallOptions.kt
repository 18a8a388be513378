/*
 * Value holder for one install option, with its selected and available flags typed as strings, a
 * list of TimeOptions, and an integer effective field.
 */
package cn.cyroza.staff.buss.order.detail.record.bean.response

import java.util.ArrayList

data class InstallOptions(
    var code: String,
    var selected: String,
    var available: String,
    var label: String,
    var installTimeOptions: ArrayList<TimeOptions>,
    var operateFlag: String,
    var startDate: String,
    var effective: Int
)
