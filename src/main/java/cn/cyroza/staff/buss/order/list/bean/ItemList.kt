/*
 * Holds one item's product, SKU, price, quantity and flag values as mutable properties, with no
 * logic of its own.
 */
package cn.cyroza.staff.buss.order.list.bean

/**
 * Only img, isBarterGoods and promPriceDesc have defaults, so callers must pass every other
 * property; equals and copy cover all twenty properties.
 */
data class ItemList(
    var productId: String,
    var skuId: String,
    var skuNo: String,
    var name: String,
    var img: String = "",
    var salesPrice: Number,
    var num: Number,
    var energySavingNum: Number,
    var type: String,
    var isPackageItem: String,
    var salesPriceDesc: String,
    var videoUserId: String,
    var itemAllowanceRatio: String?,
    var isBarterGoods: String = "0",
    var promPrice: Number,
    var promPriceDesc: String = "",
    var commerceItemId: String,
    var detailId: String?,
    var isFullDeposit: Int,
    var itemTagMap: Map<String, String>?
)
