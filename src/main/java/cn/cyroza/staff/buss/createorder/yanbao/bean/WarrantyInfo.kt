/*
 * A mutable holder for one warranty option: its description, type, SKU and item ids, selection
 * flag and several price fields, all nullable and null by default.
 */
package cn.cyroza.staff.buss.createorder.yanbao.bean

class WarrantyInfo {

    var desc: String? = null
    var type: String? = null
    var price: Number? = null
    var changePrice: Number? = null
    var skuNo: String? = null
    var selected: String? = null
    var priceDesc: String? = null
    var itemId: String? = null
    var raise: Number? = null
    var originalPrice: String? = null
    var commissions: String? = null
}
