/*
 * Holds one used service's name, date and description, any of which may be null.
 */
package cn.cyroza.staff.buss.order.detail.bean.response

data class OrderDetailUsedService(
    val serviceName: String?,
    val serviceDate: String?,
    val serviceDesc: String?

)
