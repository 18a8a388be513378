/*
 * Wraps a list of order detail buttons as an OrderDetailBase.
 */
package cn.cyroza.staff.buss.order.detail.domain

data class OrderDetailButtons( val orderDetailButtons: List<OrderDetailButton>):OrderDetailBase()  {
}
