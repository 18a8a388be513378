/*
 * A mutable holder that pairs one option's warranty fields (prices, SKU, item and group ids) with
 * extra fields such as yanbaoLabel, yanBaoTypeName, itemType and tjShow. Every field is nullable
 * except isShowYanbaoTj, which defaults to false.
 */
package cn.cyroza.staff.buss.createorder.yanbao.bean

class YanBaoContentBean {

    var desc: String? = null
    var type: String? = null
    var yanbaoLabel: String? = null
    var raise: Number? = null
    var price: Number? = null
    var changePrice: Number? = null
    var priceDesc: String? = null
    var originalPrice: String? = null
    var commissions: String? = null
    var isShowYanbaoTj: Boolean = false
    var tjShow: String? = null
    var yanBaoTypeName: String? = null
    var itemType: Int? = null
    var groupId: String? = null
    var skuNo: String? = null
    var itemId: String? = null
    var selected: String? = null
}
