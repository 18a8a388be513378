/*
 * Holds two nullable codes, month and end, both starting as null.
 */
package cn.cyroza.staff.buss.createorder.createrecord.bean

class DeliveryMonthsParams {
    var endCode: String? = null
    var monthCode: String? = null

}
