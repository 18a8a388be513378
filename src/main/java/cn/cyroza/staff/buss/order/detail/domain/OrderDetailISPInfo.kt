/*
 * Holds nullable card number, type and value; cardType defaults to empty.
 */
package cn.cyroza.staff.buss.order.detail.domain

data class OrderDetailISPInfo(
    val cardNumber: String?,//卡号
    val cardType: String?="",//卡类型
    val cardValue: String?//卡面值
) : OrderDetailBase()
