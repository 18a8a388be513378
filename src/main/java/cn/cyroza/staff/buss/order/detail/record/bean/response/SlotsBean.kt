/*
 * Holds one day's time slot: its label, text-valued availability and selection, optional start and
 * end times, two integer flags defaulting to 0, and optional install capacity fields.
 */
package cn.cyroza.staff.buss.order.detail.record.bean.response

/**
 * available and selected hold text such as "false" rather than Boolean values, so any check
 * compares strings.
 */
data class SlotsBean(
    var label: String,            //          "label":"00:00~12:00"
    var available: String,        //          "available":"false"
    var code: String,             //          "code":"1"
    var selected: String,         //          "selected":"false",
    var endTime: String?,         //          "endTime"
    var startTime: String?,       //          "startTime"
    var deliveryAndInstallFlag: Int = 0,   //          "deliveryAndInstallFlag"
    var areaDeliveryAndInstallFlag: Int = 0,   //          "areaDeliveryAndInstallFlag"

    var installCapacity: String?,      //字段判断能否同站下单
    var installCapacityCode: String?,      //字段判断能否同站下单
)
