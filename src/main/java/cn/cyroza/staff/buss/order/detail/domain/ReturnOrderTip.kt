/*
 * Carries the supernatantDesc and supernatantUrl strings as an OrderDetailBase subtype.
 */
package cn.cyroza.staff.buss.order.detail.domain

data class ReturnOrderTip(    val supernatantDesc: String,
                              val supernatantUrl: String
                          ) : OrderDetailBase()
