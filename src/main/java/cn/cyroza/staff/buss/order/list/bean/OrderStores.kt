/*
 * Wraps the store list payload in dataInfo as an MResponse subclass.
 */
package cn.cyroza.staff.buss.order.list.bean

import com.cyroza.mobile.frame.ghttp.callback.MResponse

data class OrderStores(var dataInfo: OrderStoresData) : MResponse()
