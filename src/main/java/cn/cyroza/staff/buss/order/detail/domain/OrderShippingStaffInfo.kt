/*
 * Holds a staff member's name, phone and image as another OrderShippingAndInstallInfo subtype.
 */
package cn.cyroza.staff.buss.order.detail.domain

data class OrderShippingStaffInfo(
        val staffName: String,
        val staffPhone: String,
        val staffImg: String
) : OrderShippingAndInstallInfo()
