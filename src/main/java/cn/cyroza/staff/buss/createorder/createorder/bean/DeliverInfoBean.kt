/*
 * Mutable holder for one item's delivery and installation details, with nested holders for
 * booking-purchase settings and goods identifiers. Every property starts null except maxDays.
 */
package cn.cyroza.staff.buss.createorder.createorder.bean

class DeliverInfoBean {
    var selectedTimeType: String?=null
    var deliverTime: String?=null
    var installTime:String?=null
    var deliverDesc: String?=null
    var installCode: String?=null
    var timeFee: String?=null
    var supportInstall: String?=null
    var notInstallReason: String?=null
    var bookingBuy: BookingBuyBean?=null
    var goodsinfo:GoodsinfoBean?=null

    class BookingBuyBean {
        var headTitle: String?=null
        /**
         * Nullable, yet it starts at 0 rather than null, so an unset value reads as zero days.
         */
        var maxDays:Int?=0
        var startDate: String?=null
        var selectedDate: String?=null
    }
    class GoodsinfoBean {
        var skuNo: String?=null
        var productId: String?=null
        var itemId: String?=null
        var skuName: String?=null
    }
}
