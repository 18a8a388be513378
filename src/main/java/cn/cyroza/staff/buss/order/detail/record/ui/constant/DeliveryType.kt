/*
 * Declares a class whose only member is an empty companion object, giving a named scope for
 * class-level members.
 */
package cn.cyroza.staff.buss.order.detail.record.ui.constant

class DeliveryType {
    companion object
}
