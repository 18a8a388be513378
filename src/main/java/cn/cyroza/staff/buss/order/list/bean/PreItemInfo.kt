/*
 * Carries one item's SKU, quantity, location and shipping details, together with its inventory
 * entries.
 */
package cn.cyroza.staff.buss.order.list.bean

import java.util.ArrayList

/**
 * Only inventoryInfos has a default, an empty list, so every other argument is required and cannot
 * be null.
 */
data class PreItemInfo(
    var inventoryInfos: ArrayList<InventoryInfos> = ArrayList(),
    var skuNo: String,
    var num: Int,
    var orderId: String,
    var commerceItemId: String,
    var countyCode: String,
    var townCode: String,
    var shippingMethod: String,
    var storeCode: String,
    var salesOrganization: String,
    var type: String,
    var installFlag: Int
)
