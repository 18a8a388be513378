/*
 * Holds one nullable Int flag per order field, from consignee name to service store; each flag
 * defaults to 0 when not supplied.
 */
package cn.cyroza.staff.buss.order.detail.record.bean.response

data class UpaFlagBean(
        var consigneeName: Int? = 0,
        var consigneePhone: Int? = 0,
        var detailAddress: Int? = 0,
        var countyCode: Int? = 0,
        var deliveryType: Int? = 0,
        var installMethod: Int? = 0,
        var deliveryDate: Int? = 0,
        var installDate: Int? = 0,
        var empSendFlag: Int? = 0,
        var serviceStore: Int? = 0
)
