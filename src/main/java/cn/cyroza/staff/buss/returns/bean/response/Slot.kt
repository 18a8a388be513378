/*
 * Holds one slot. All fields are nullable strings defaulting to null, except two nullable Int
 * flags defaulting to 0.
 */
package cn.cyroza.staff.buss.returns.bean.response

class Slot {
    var available: String? = null
    var code: String? = null
    var endTime: String? = null
    var installCapacity: String? = null
    var installCapacityCode: String? = null
    var label: String? = null
    var selected: String? = null
    var startTime: String? = null
    /**
     * 区域送货安装标识
     */
    var areaDeliveryAndInstallFlag:Int?=0

    var deliveryAndInstallFlag:Int?=0
}
