/*
 * Mutable remark fields for an order; each starts null except customerType, which starts empty.
 */
package cn.cyroza.staff.buss.createorder.createorder.bean

class RemarkBean {
    var prizeStore: String? = null
    var remark: String? = null
    //设备码（机身码），智慧门店专用
    var entranceNo: String?= null

    var videoUserId: String? = null
    var intermediaryId: String? = null
    var customerType: String? = ""
}
