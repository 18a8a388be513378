/*
 * Data class holding one order's fields as mutable strings, plus its list of ItemList entries.
 */
package cn.cyroza.staff.buss.videoguide.bean

data class Order (
    var orderNo : String,
    var orderStatus : String,
    var orderMember : String,
    var orderTime : String,
    var orderPrice : String,
    var commodityNum : String,
    var commoditys : ArrayList<ItemList>)
