/*
 * Carries one item's delivery settings for a request: the delivery method, the date, the time slot
 * with its start and end times, and adjustment flags.
 */
package cn.cyroza.staff.buss.order.detail.record.bean.request

/**
 * Being a data class, it compares by value and supports copy; every field except empSendFlag must
 * be non-null when it is built.
 */
data class SaveEmpItemFix(
        var deliveryType: String,//配送方式
        var userDeliveryTimeslot: String,//送货时间
        var deliveryDate: String,//配送日期
        var fixDeliveryFlag: String,//单品配送调整标志
        var slotStartTime: String,//配送开始时间
        var slotEndTime: String,//配送结束时间
        var deliveryAndInstallFlag: Int,
        var areaDeliveryAndInstallFlag: Int,
        var empSendFlag: String? //是否自有员工送货
)
