/*
 * Holds one selectable date with its install site, company code, selection flag and slots.
 */
package cn.cyroza.staff.buss.returns.bean.response

class TimeOption {
    var date: String? = null
    var dateStr: String? = null
    var installSite: String? = null
    var saleCompanyCode: String? = null
    var selected: String? = null
    var slots: List<Slot>? = null
}
