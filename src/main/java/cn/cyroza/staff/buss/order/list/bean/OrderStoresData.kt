/*
 * Holds a mutable ArrayList of OrderStoreInfo entries under storeList.
 */
package cn.cyroza.staff.buss.order.list.bean

import java.util.ArrayList

data class OrderStoresData(var storeList:ArrayList<OrderStoreInfo>)
