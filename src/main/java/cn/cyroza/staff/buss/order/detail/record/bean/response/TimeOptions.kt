/*
 * Groups one date's time slots with its date texts, a text selection state, and an optional
 * install site and sale company code.
 */
package cn.cyroza.staff.buss.order.detail.record.bean.response

import java.util.ArrayList

data class TimeOptions(var slots: ArrayList<SlotsBean>, var date: String
                       , var selected: String, var dateStr: String,
                       var installSite: String?,
                       var saleCompanyCode: String?
)
