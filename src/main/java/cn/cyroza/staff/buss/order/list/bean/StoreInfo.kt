/*
 * Holds a single mutable store name as a data class.
 */
package cn.cyroza.staff.buss.order.list.bean

data class StoreInfo(var storeName : String)
