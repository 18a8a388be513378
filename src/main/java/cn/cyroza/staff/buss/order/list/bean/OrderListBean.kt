/*
 * Holds one order-list response as an MResponse subclass: paging counts, cancelled orders, staff
 * orders and store details.
 */
package cn.cyroza.staff.buss.order.list.bean

import com.cyroza.mobile.frame.ghttp.callback.MResponse

import java.util.ArrayList

data class OrderListBean(
        var pageInfo: PageInfo,
        var orderCancleList: ArrayList<OrderCancelList>,
        var staffOrderList: ArrayList<StaffOrderList>,
        var storeInfo: StoreInfo
) : MResponse()
