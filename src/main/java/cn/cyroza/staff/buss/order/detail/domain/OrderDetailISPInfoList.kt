/*
 * Holds a nullable list of ISP info entries as an order detail section.
 */
package cn.cyroza.staff.buss.order.detail.domain

data class OrderDetailISPInfoList(
        val orderDetailISPInfo: List<OrderDetailISPInfo>?
) : OrderDetailBase()
