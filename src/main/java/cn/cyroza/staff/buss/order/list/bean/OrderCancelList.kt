/*
 * Plain data class pairing a cancel code with its description; unlike its neighbours it does not
 * extend MResponse.
 */
package cn.cyroza.staff.buss.order.list.bean

data class OrderCancelList(
    var cancleCode: String,
    var cancleDesc: String
)
